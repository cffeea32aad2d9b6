/*
 * Head-only OBJ cosmetic, id 10, which draws the "crown2" model for both skin types and returns a
 * fixed custom head height of 0.8 for every version string.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Goldene Krone", nameLocalized = false, id = 10, rule = CosmeticRuleSet.ONLY_HEAD)
public class CrownCosmetic2 extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "crown2";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.8D;
  }

}
