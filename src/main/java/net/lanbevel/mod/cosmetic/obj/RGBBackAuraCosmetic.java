/*
 * Registers cosmetic id 465 as an OBJ cosmetic, loaded under the model key rgb_back_aura.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "RGB Back Aura", nameLocalized = false, id = 465)
public class RGBBackAuraCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_back_aura";
  }
}
