/*
 * Head-only cosmetic id 132 that returns the "medieval_hat" model key and keeps the inherited
 * custom head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Medieval Hat",
    nameLocalized = false,
    id = 132,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class MedievalHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "medieval_hat";
  }

}
