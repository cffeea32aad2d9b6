/*
 * Head-only bandana built on SecondHatOBJCosmetic that always resolves to the "summer_bandana"
 * model key, whatever the skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Summer Bandana", nameLocalized = false, id = 101, rule = CosmeticRuleSet.ONLY_HEAD)
public class SummerBandanaCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "summer_bandana";
  }

}
