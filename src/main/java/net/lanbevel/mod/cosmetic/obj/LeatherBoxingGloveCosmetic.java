/*
 * Glove cosmetic id 302 whose model key is the plural "leather_boxing_gloves" for both slimSkin
 * values.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Leather Boxing Glove",
    nameLocalized = false,
    id = 302
)
public class LeatherBoxingGloveCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "leather_boxing_gloves";
  }

}
