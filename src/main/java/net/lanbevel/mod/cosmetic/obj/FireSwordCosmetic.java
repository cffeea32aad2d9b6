/*
 * Declares the fire sword cosmetic with id 281; the base class draws it from the model key
 * "fire_sword".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    nameLocalized = false,
    name = "Fire Sword",
    id = 281
)
public class FireSwordCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fire_sword";
  }
}
