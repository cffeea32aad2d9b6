/*
 * A plain OBJ cosmetic whose only behavior is to render the model key rgb_fire_aura_head for every
 * skin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "RGB Fire Head", id = 308)
public class RGBFireHeadCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_fire_aura_head";
  }
}
