/*
 * An OBJ cosmetic with id 245 that returns the model key chapka whatever value slimSkin has.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Chapka", nameLocalized = false, id = 245)
public class ChapkaCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "chapka";
  }
}
