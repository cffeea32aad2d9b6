/*
 * Declares OBJ cosmetic 136, "Huskey Tail", whose model key is always "huskey_tail", regardless of
 * slim.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Huskey Tail", nameLocalized = false, id = 136)
public class HuskeyTailCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "huskey_tail";
  }
}
