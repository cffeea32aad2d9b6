/*
 * Head-only OBJ cosmetic 235 whose model key is "smart", not the class name, with a head height of
 * 1.3 (widened from float) for every version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Smart Hat",
    nameLocalized = false, id = 235, rule = CosmeticRuleSet.ONLY_HEAD)
public class SmartHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "smart";
  }

  @Override
  public double customHeadHeight(String versionName) {
    return 1.3f;
  }
}
