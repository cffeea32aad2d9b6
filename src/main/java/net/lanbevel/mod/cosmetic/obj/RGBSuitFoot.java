/*
 * A boot cosmetic that renders rgb_suit_foot and returns true from both ignored and
 * allowRenderAll.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(name = "RGB Suit Foot", nameLocalized = false, id = 383)
public class RGBSuitFoot extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_suit_foot";
  }

  @Override
  public boolean ignored() {
    return true;
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }
}
