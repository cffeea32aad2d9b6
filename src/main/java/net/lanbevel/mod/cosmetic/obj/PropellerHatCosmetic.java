/*
 * Registers cosmetic id 71 as a SecondHatOBJCosmetic under the ONLY_HEAD rule, loaded under the
 * model key propeller_hat.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Propeller Hut", nameLocalized = false, id = 71, rule = CosmeticRuleSet.ONLY_HEAD)
public class PropellerHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "propeller_hat";
  }
}
