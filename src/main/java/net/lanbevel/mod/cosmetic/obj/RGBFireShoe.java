/*
 * A boot cosmetic that renders the new_rgb_fire_boot model for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "RGB Fire Shoes", id = 305)
public class RGBFireShoe extends BootCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "new_rgb_fire_boot";
  }
}
