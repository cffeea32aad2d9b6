/*
 * OBJ cosmetic whose model key does not depend on the slim-skin flag; nothing else is overridden.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Miner Hut", nameLocalized = false, id = 9131)
public class MinerHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "miner_hat";
  }
}
