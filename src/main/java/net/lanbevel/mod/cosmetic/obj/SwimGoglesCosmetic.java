/*
 * Registers cosmetic id 208 as an OBJ model keyed "swim_goggles" for both skin types.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "Swim Goggles",
    nameLocalized = false,
    id = 208
)
public class SwimGoglesCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "swim_goggles";
  }

  @Override
  public void initializeSettings() {
    // Adds a Y setting built with 2 and 6, the same values the sunglasses use.
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
