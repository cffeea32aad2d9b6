/*
 * Declares a kite cosmetic with id 161 whose unlocalized name matches its model key "fire_kite";
 * the base class handles drawing.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "fire_kite",
    nameLocalized = false,
    id = 161
)
public class FireKiteCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fire_kite";
  }
}
