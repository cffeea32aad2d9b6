/*
 * Declares OBJ cosmetic 291, whose model key is one constant string returned for slim and non-slim
 * skins alike.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Fish Tank", id = 291, nameLocalized = false)
public class FishTankCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fish_tank";
  }
}
