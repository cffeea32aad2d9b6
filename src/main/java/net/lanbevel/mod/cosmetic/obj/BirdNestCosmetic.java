/*
 * Static cosmetic whose only addition to the OBJ cosmetic base is the "bird_nest" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 306, name = "Bird Nest", nameLocalized = false)
public class BirdNestCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "bird_nest";
  }
}
