/*
 * Head-only model cosmetic, id 124, that always reports "samurai_hat" as its model key whatever
 * the slimSkin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Samurai Hat",
    id = 124,
    nameLocalized = false,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class SamuraiHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "samurai_hat";
  }
}
