/*
 * Declares OBJ cosmetic 229 restricted by the ONLY_HEAD rule, with a model key that stays the same
 * regardless of the slimSkin argument.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Funny Chicken Hat", nameLocalized = false, id = 229, rule = CosmeticRuleSet.ONLY_HEAD)
public class FunnyChickenHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "funny_chicken_hat";
  }
}
