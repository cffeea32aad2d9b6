/*
 * Declares cosmetic 231 on SecondHatOBJCosmetic, with no rule attribute and a model key
 * independent of slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Bag", nameLocalized = false, id = 231)
public class BagCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "bag";
  }
}
