/*
 * Head-only model cosmetic, id 74, for "romans_hat".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Roman Hut", id = 74, nameLocalized = false, rule = CosmeticRuleSet.ONLY_HEAD)
public class RomanHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "romans_hat";
  }

  /**
   * Returns 1.75 for any version string; the parameter is not read.
   */
  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.75d;
  }
}
