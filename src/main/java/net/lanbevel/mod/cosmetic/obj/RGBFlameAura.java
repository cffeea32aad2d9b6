/*
 * A plain OBJ cosmetic that renders the model key rgb_flame_aura for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Flame Aura", nameLocalized = false, id = 274)
public class RGBFlameAura extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "rgb_flame_aura";
  }
}
