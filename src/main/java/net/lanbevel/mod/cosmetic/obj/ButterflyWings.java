/*
 * Wing cosmetic for the butterfly_wings model, with all rendering inherited from WingCosmetic.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Butterfly Wings", nameLocalized = false, id = 154)
public class ButterflyWings extends WingCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "butterfly_wings";
  }

}
