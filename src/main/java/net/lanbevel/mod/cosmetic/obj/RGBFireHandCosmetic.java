/*
 * A glove cosmetic that renders the new_rgb_fire_hand model and returns true from the parent's
 * allowRenderAll hook.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "RGB Fire Hand", id = 284)
public class RGBFireHandCosmetic extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "new_rgb_fire_hand";
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }
}
