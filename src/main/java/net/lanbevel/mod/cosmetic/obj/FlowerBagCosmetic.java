/*
 * Declares OBJ cosmetic 347 with one fixed model key, used unchanged for both slim and non-slim
 * skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 347, name = "Flower Bag", nameLocalized = false)
public class FlowerBagCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flower_bag";
  }
}
