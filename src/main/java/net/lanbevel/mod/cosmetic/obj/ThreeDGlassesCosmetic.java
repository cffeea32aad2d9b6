/*
 * Registers cosmetic id 220 on the second-hat OBJ base, tagged ONLY_HEAD, with model key
 * "3d_glasses".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "3d Glasses",
    nameLocalized = false,
    id = 220,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class ThreeDGlassesCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "3d_glasses";
  }

  @Override
  public void initializeSettings() {
    // Adds a Y setting built with 2 and 6, matching the other glasses in this package.
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
