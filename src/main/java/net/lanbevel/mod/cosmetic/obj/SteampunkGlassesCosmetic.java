/*
 * Head-only glasses cosmetic using the "steanpunk_glasses" model key. When its settings are
 * initialized, it applies a Y setting built from this cosmetic with the arguments 2 and 6.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;

@CosmeticInfo(name = "Steampunk Glasses", nameLocalized = false, id = 209, rule = CosmeticRuleSet.ONLY_HEAD)
public class SteampunkGlassesCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "steanpunk_glasses";
  }

  @Override
  public void initializeSettings() {
    apply(YSettingCosmeticSetting.of(this, 2, 6));
  }
}
