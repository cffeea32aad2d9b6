/*
 * Glove cosmetic that loads the slim model variant whatever the slimSkin argument is, and returns
 * true from allowRenderAll where the base returns false.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 270, nameLocalized = false, name = "Fire Hand")
public class FireHandCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "fire_hand_slim";
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }
}
