/*
 * Glove cosmetic 377 with a fixed model key; ignored() returns true and allowRenderAll is
 * overridden to return true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Flower Outfit Arm", nameLocalized = false, id = 377)
public class FlowerOutfitArm extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flower_outfit_arm";
  }

  @Override
  public boolean ignored() {
    return true;
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }
}
