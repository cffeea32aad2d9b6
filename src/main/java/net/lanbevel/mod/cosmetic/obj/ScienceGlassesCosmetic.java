/*
 * Defines head-only cosmetic 225 on the second-hat OBJ base, with the fixed model key
 * "science_glasses" and one Y setting.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "Science Glasses",
    nameLocalized = false, id = 225, rule = CosmeticRuleSet.ONLY_HEAD)
public class ScienceGlassesCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "science_glasses";
  }

  @Override
  public void initializeSettings() {
    // Applies a Y setting built from this cosmetic with the arguments 2 and 6; it is the only
    // setting added in this override.
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
