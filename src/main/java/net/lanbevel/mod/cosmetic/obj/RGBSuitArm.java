/*
 * A glove cosmetic that renders rgb_suit_arm and returns true from both allowRenderAll and
 * ignored.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "RGB Suit Arm", nameLocalized = false, id = 382)
public class RGBSuitArm extends GloveCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_suit_arm";
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public boolean ignored() {
    return true;
  }
}
