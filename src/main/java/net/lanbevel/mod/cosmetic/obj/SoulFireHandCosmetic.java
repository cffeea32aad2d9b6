/*
 * Glove cosmetic whose model key is always "soul_fire_hand", regardless of skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 295, name = "Soul Fire Hand", nameLocalized = false)
public class SoulFireHandCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "soul_fire_hand";
  }
}
