/*
 * Declares OBJ cosmetic 352, "Heart Aura", which always maps to the "heart_aura" model key,
 * whatever the slim flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Heart Aura", id = 352)
public class HeartAuraCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "heart_aura";
  }
}
