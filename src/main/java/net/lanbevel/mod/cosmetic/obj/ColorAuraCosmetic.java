/*
 * An OBJ cosmetic with id 423 whose getModelKey returns color_aura for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Color Aura", nameLocalized = false, id = 423)
public class ColorAuraCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "color_aura";
  }
}
