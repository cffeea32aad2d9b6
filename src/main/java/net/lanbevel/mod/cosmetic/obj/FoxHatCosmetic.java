/*
 * Declares OBJ cosmetic 111 under the ONLY_HEAD rule; getModelKey ignores slimSkin and returns the
 * same fixed key every time.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Fuchs-Hut", nameLocalized = false, id = 111, rule = CosmeticRuleSet.ONLY_HEAD)
public class FoxHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fox_hat";
  }
}
