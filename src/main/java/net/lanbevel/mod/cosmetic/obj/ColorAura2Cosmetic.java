/*
 * An OBJ cosmetic with id 735 whose getModelKey returns color_aura_new for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Angel Pet", nameLocalized = false, id = 735)
public class ColorAura2Cosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "color_aura_new";
  }

}
