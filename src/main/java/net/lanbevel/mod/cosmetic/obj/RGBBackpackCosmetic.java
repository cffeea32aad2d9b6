/*
 * Registers cosmetic id 384 as an OBJ cosmetic, loaded under the model key rgb_backpack.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "RGB Backpack", nameLocalized = false, id = 384)
public class RGBBackpackCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_backpack";
  }
}
