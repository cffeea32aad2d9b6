/*
 * Head-only mask built on SecondHatOBJCosmetic that always resolves to the
 * "squid_game_circle_mask" model key, for either skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Squid Game Circle Mask", nameLocalized = false, id = 167, rule = CosmeticRuleSet.ONLY_HEAD)
public class SquidGameCircleMaskCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "squid_game_circle_mask";
  }
}
