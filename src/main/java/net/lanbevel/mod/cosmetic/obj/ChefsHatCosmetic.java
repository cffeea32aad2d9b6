/*
 * A head-only OBJ cosmetic that returns the model key chefs_hat. Its customHeadHeight is 1.0 and
 * ignores the minecraftVersion argument.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Koch-Hut",
    nameLocalized = false,
    id = 64,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class ChefsHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "chefs_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1D;
  }
}
