/*
 * Boot cosmetic whose model key is always "sonic_shoes", regardless of skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Sonic Shoes", id = 304)
public class SonicShoesCosmetic extends BootCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "sonic_shoes";
  }
}
