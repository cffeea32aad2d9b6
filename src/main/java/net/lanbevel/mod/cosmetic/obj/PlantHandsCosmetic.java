/*
 * Registers cosmetic id 720 as a glove cosmetic, loaded under the model key plant_hands.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Plant Hands", id = 720)
public class PlantHandsCosmetic extends GloveCosmetic {

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "plant_hands";
  }
}
