/*
 * Head-only mask built on SecondHatOBJCosmetic that always resolves to the "squid_game_black_mask"
 * model key, for either skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Squid Game Black Mask", nameLocalized = false, id = 166, rule = CosmeticRuleSet.ONLY_HEAD)
public class SquidGameBlackMaskCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "squid_game_black_mask";
  }

}
