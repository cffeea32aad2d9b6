/*
 * Registers cosmetic id 50 as an OBJ model keyed "sunglasses" for both skin types.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "Sonnenbrille",
    nameLocalized = false,
    id = 50
)
public class SunglassesCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "sunglasses";
  }

  @Override
  public void initializeSettings() {
    // Adds a Y setting built with 2 and 6, as the swim goggles do.
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
