/*
 * Declares cosmetic 22 on OBJCosmetic, supplying a single model key used for both skin types.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Rucksack", nameLocalized = false, id = 22)
public class BackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "backpack";
  }
}
