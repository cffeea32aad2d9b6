/*
 * Declares boot cosmetic 425 with model key "donut_boot"; it returns true from allowRenderAll.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Donut Boot",
    nameLocalized = false,
    id = 425
)
public class DonutBootCosmetic extends BootCosmetic {

  protected boolean allowRenderAll() {
    return true;
  }

  public String getModelKey(boolean slimSkin) {
    return "donut_boot";
  }
}
