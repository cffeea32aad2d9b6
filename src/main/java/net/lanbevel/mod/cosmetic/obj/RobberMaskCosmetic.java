/*
 * Head-only model cosmetic, id 13, that renders the "new_robber_mask" model for either skin type
 * and keeps all other OBJCosmetic defaults.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Räubermaske", id = 13, rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class RobberMaskCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "new_robber_mask";
  }
}
