/*
 * Glove cosmetic 435 keyed "slime_arm" that answers true to allowRenderAll(); its display name
 * keeps a trailing space.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Slime Arm ",
    nameLocalized = false, id = 435)
public class SlimeArmCosmetic extends GloveCosmetic {

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "slime_arm";
  }
}
