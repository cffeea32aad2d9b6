/*
 * Declares the fire effect cosmetic with id 339 and an unlocalized name; the base class draws it
 * from the model key "fire_effect".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    nameLocalized = false,
    name = "Fire Effect",
    id = 339
)
public class FireEffectCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fire_effect";
  }
}
