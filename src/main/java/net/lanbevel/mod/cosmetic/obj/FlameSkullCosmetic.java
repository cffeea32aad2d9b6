/*
 * Declares OBJ cosmetic 444, returning a single fixed model key whatever value the slimSkin
 * argument carries.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Flame Skull", nameLocalized = false, id = 444)
public class FlameSkullCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flame_skull";
  }
}
