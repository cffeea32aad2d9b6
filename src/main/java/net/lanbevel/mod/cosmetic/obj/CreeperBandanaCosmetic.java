/*
 * Declares cosmetic id 100, a SecondHatOBJCosmetic under the ONLY_HEAD rule, keyed
 * creeper_bandana.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Creeper Bandana",
    nameLocalized = false,
    id = 100,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class CreeperBandanaCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    // Returned for both skin types, since slimSkin is not read.
    return "creeper_bandana";
  }
}
