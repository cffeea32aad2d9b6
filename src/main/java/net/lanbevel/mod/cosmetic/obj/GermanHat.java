/*
 * Declares cosmetic 81's sibling 88 under the ONLY_HEAD rule on the SecondHatOBJCosmetic base,
 * mapped to the model key german_cap for every skin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Deutschland Hut", nameLocalized = false, id = 88, rule = CosmeticRuleSet.ONLY_HEAD)
public class GermanHat extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "german_cap";
  }
}
