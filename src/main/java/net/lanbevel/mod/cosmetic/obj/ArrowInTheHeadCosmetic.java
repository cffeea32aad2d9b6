/*
 * Declares cosmetic 148 on OBJCosmetic under the ONLY_HEAD rule, with one model key that does not
 * depend on slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Arrow in the Head", nameLocalized = false, id = 148, rule = CosmeticRuleSet.ONLY_HEAD)
public class ArrowInTheHeadCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "arrow_in_the_head";
  }
}
