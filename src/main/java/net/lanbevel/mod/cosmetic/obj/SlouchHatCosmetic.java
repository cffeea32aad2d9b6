/*
 * Head-only, non-localized OBJ cosmetic 119 whose model key is always "slouch_hat", independent of
 * the skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Slouch Hat",
    nameLocalized = false, id = 119, rule = CosmeticRuleSet.ONLY_HEAD)
public class SlouchHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "slouch_hat";
  }
}
