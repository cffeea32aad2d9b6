/*
 * Ring cosmetic that resolves to the "soul_fire_ring" model key for both slim and wide skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 491, name = "Soul Flame Ring")
public class SoulFlameRingCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "soul_fire_ring";
  }

}
