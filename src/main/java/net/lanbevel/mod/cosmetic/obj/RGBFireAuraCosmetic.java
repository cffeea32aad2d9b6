/*
 * A plain OBJ cosmetic whose only behavior is to render the model key rgb_fire_aura for every skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "RGB Fire Aura", id = 282)
public class RGBFireAuraCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_fire_aura";
  }
}
