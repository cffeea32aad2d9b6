/*
 * Head-only cosmetic that renders the "white_hat" model, using the base class behaviour for
 * everything else.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "White Hat",
    nameLocalized = false,
    id = 203,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class WhiteHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "white_hat";
  }

}
