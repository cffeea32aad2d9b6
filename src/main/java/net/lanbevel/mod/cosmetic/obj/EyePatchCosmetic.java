/*
 * Registers an eye patch that is drawn as a second hat layer and limited to the head by its rule,
 * using the model key "eye_patch".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "Eye Patch",
    nameLocalized = false,
    id = 192,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class EyePatchCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "eye_patch";
  }

  @Override
  public void initializeSettings() {
    // Adds a Y position setting built from this cosmetic with the arguments 2 and 6.
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
