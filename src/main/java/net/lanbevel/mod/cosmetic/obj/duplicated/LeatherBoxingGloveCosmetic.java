/*
 * Glove cosmetic that only supplies a model key, the same for slim and regular skins, and inherits
 * everything else from GloveCosmetic.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.obj.GloveCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Leather Boxing Glove", id = 9302)
public class LeatherBoxingGloveCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "leather_boxing_gloves";
  }
}
