/*
 * Declares cosmetic 412 on OBJCosmetic, returning the same model key for slim and regular skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Arcade Bag", nameLocalized = false, id = 412)
public class ArcadeBagCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "arcade_bag";
  }
}
