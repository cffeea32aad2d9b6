/*
 * Head-only cosmetic that renders the "white_beard" model, using the base class behaviour for
 * everything else.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Weißer Bart",
    nameLocalized = false,
    id = 163,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class WhiteBeardCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "white_beard";
  }
}
