/*
 * Registers cosmetic id 118 as an OBJ model keyed "sword_on_the_back" for both skin types.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "Schwert am Rücken",
    nameLocalized = false,
    id = 118
)
public class SwordOnTheBackCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "sword_on_the_back";
  }

  @Override
  public void initializeSettings() {
    // Adds a Y setting built with 2 and 3, unlike the 2 and 6 the glasses use.
    this.apply(YSettingCosmeticSetting.of(this, 2, 3));
  }
}
