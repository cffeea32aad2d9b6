/*
 * Declares OBJ cosmetic 415 whose getModelKey returns the same constant for both slim and non-slim
 * skin variants.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Flame X-Beam Jacket", nameLocalized = false, id = 415)
public class FlameXBeamCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flame_xbeam";
  }
}
