/*
 * Boot cosmetic 378 with a constant model key; it answers true from ignored() and from its
 * allowRenderAll override.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Flower Outfit Arm", nameLocalized = false, id = 378)
public class FlowerOutfitFoot extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flower_outfit_foot";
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
