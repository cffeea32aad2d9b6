/*
 * Declares cosmetic 160, "Handwatch", as a SecondHatOBJCosmetic whose model key is always
 * "handwatch", independent of the slim flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Handwatch", nameLocalized = false, id = 160)
public class HandwatchCosmetic extends SecondHatOBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "handwatch";
  }
}
