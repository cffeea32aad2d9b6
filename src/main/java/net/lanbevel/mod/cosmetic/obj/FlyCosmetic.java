/*
 * Declares OBJ cosmetic 68 under the ONLY_HEAD rule; its model key is a constant, identical for
 * slim and non-slim skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Fliege", nameLocalized = false, id = 68, rule = CosmeticRuleSet.ONLY_HEAD)
public class FlyCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fly";
  }
}
