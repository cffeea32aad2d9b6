/*
 * Head-only mask built directly on OBJCosmetic that always resolves to the
 * "squid_game_square_mask" model key, for either skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Squid Game Square Mask", nameLocalized = false, id = 168, rule = CosmeticRuleSet.ONLY_HEAD)
public class SquidGameSquareMaskCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "squid_game_square_mask";
  }

}
