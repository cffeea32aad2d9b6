/*
 * Head-only OBJ cosmetic 212 with the fixed model key "sky_glasses" and one Y setting.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(
    name = "Sky Glasses",
    nameLocalized = false, id = 212, rule = CosmeticRuleSet.ONLY_HEAD)
public class SkyGlassesCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "sky_glasses";
  }

  @Override
  public void initializeSettings() {
    // Registers a Y setting for this cosmetic with the arguments 2 and 6, the same pair the
    // science glasses use.
    this.apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
