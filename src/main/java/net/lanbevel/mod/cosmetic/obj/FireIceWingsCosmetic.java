/*
 * Declares the fire and ice wings cosmetic with id 455; the base class draws it from the model key
 * "fire_ice_wing" without custom animation.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Fire Ice Wings",
    nameLocalized = false,
    id = 455
)
public class FireIceWingsCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fire_ice_wing";
  }
}
