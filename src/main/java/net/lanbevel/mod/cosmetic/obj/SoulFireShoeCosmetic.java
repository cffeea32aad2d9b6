/*
 * Boot cosmetic whose model key is always "soul_fire_shoe", regardless of skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 296, name = "Soul Fire Shoe", nameLocalized = false)
public class SoulFireShoeCosmetic extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "soul_fire_shoe";
  }
}
