/*
 * Head-only cosmetic id 75, limited by CosmeticRuleSet.ONLY_HEAD, that renders the "knight_hat"
 * model for both slimSkin values.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Ritter Hut",
    nameLocalized = false,
    id = 75,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class KnightHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "knight_hat";
  }

}
