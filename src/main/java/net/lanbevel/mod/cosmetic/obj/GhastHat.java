/*
 * Declares OBJ cosmetic 83 under the ONLY_HEAD rule; getModelKey returns the same constant for
 * slim and non-slim skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Ghast Hut", nameLocalized = false, id = 83, rule = CosmeticRuleSet.ONLY_HEAD)
public class GhastHat extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "ghast_hat";
  }
}
