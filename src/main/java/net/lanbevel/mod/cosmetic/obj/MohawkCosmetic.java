/*
 * A cosmetic with id 264 that draws the mohawk model with the inherited rendering, unchanged.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Mohawk", nameLocalized = false, id = 264)
public class MohawkCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slim) {
    return "mohawk";
  }
}
