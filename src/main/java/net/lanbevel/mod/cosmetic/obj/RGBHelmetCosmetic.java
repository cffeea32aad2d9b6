/*
 * A second-hat OBJ cosmetic that renders the model key rgb_helmet for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "RGB Helmet", nameLocalized = false, id = 440)
public class RGBHelmetCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_helmet";
  }
}
