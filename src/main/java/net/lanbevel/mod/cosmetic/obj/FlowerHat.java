/*
 * Declares cosmetic 81 under the ONLY_HEAD rule on the SecondHatOBJCosmetic base, with a model key
 * that does not vary with slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Blumen Hut", nameLocalized = false, id = 81, rule = CosmeticRuleSet.ONLY_HEAD)
public class FlowerHat extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flower_hat";
  }
}
