/*
 * Glove-based cosmetic, id 442, using the "rainbow_hoodie_arm" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "Rainbow Hoodie Arm", id = 442, nameLocalized = false)
public class RainbowHoodieArmCosmetic extends GloveCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "rainbow_hoodie_arm";
  }

  /**
   * Overrides the GloveCosmetic hook to answer true unconditionally.
   */
  @Override
  protected boolean allowRenderAll() {
    return true;
  }
}
