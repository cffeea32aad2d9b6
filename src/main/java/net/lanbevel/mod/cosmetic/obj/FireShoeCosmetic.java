/*
 * Boot cosmetic with id 271 that draws the model key "fire_shoes" with no further changes.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    id = 271,
    nameLocalized = false,
    name = "Fire Shoe"
)
public class FireShoeCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fire_shoes";
  }
}
