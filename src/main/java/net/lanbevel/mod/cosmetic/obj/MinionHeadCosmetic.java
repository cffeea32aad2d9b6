/*
 * A head-only cosmetic, under the ONLY_HEAD rule, that draws the minion_head model using
 * SecondHatOBJCosmetic's behaviour.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Minion Head", nameLocalized = false, id = 222, rule = CosmeticRuleSet.ONLY_HEAD)
public class MinionHeadCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slim) {
    return "minion_head";
  }

}
