/*
 * Declares glove cosmetic 424 with model key "donut_arm"; it returns true from allowRenderAll.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Donut Arm", nameLocalized = false, id = 424)
public class DonutArmCosmetic extends GloveCosmetic {

  protected boolean allowRenderAll() {
    return true;
  }

  public String getModelKey(boolean slimSkin) {
    return "donut_arm";
  }
}
