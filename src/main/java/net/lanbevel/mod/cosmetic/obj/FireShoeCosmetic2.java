/*
 * Boot cosmetic with id 1502 that shares the "fire_shoes" model and display name with id 271.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    id = 1502,
    nameLocalized = false,
    name = "Fire Shoe"
)
public class FireShoeCosmetic2 extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fire_shoes";
  }
}
