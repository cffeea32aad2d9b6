/*
 * Declares cosmetic id 131, which its rule set limits to the head, as an OBJ model with a fixed
 * model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Miner Hut", nameLocalized = false, id = 131, rule = CosmeticRuleSet.ONLY_HEAD)
public class MinerHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "miner_hat";
  }

}
