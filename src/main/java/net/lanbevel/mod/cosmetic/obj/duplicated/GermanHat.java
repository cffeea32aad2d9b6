/*
 * Second-hat OBJ cosmetic registered with the ONLY_HEAD rule set; it resolves to a single model
 * key no matter which skin type is asked for.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Deutschland Hut", nameLocalized = false, id = 9088, rule = CosmeticRuleSet.ONLY_HEAD)
public class GermanHat extends SecondHatOBJCosmetic {

  /**
   * @return The model name of the cosmetic.
   */
  @Override
  public String getModelKey(boolean slimSkin) {
    return "german_cap";
  }
}
