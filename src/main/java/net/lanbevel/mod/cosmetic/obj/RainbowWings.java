/*
 * Wing cosmetic, id 157, that differs from its parent only by the "rainbow_wings" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Rainbow Wings", id = 157, nameLocalized = false)
public class RainbowWings extends WingCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_wings";
  }
}
