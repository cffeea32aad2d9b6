/*
 * A plain OBJ cosmetic that renders the model key rgb_tutu for every skin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "RGB Tutu", nameLocalized = false, id = 439)
public class RGBTutuCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_tutu";
  }
}
