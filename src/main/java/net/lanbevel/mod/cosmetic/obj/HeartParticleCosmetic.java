/*
 * Declares OBJ cosmetic 333, "Heart Particle", with an unlocalized name and the fixed model key
 * "heart_particle".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 333, name = "Heart Particle", nameLocalized = false)
public class HeartParticleCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "heart_particle";
  }
}
