/*
 * Declares OBJ cosmetic 103 under the ONLY_HEAD rule; its model key is constant, so slim and
 * non-slim skins share one model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Fischermann", nameLocalized = false, id = 103, rule = CosmeticRuleSet.ONLY_HEAD)
public class FishermanCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fisherman_hat";
  }
}
