/*
 * Glove cosmetic for the boxing_gloves model that returns true from allowRenderAll, so its
 * parent's render-all path applies.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(id = 253, nameLocalized = false, name = "Boxing Gloves")
public class BoxingGloveCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "boxing_gloves";
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }
}
