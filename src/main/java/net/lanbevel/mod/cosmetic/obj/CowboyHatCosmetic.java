/*
 * Declares cosmetic id 243, an OBJCosmetic under the ONLY_HEAD rule, whose model key is
 * hat_of_cowboy.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Cowboy Hat",
    nameLocalized = false,
    id = 243,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class CowboyHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    // The slimSkin flag is not read.
    return "hat_of_cowboy";
  }
}
