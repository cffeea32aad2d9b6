/*
 * OBJ cosmetic for the bonsai model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Bonsai", id = 298)
public class BonsaiCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "bonsai";
  }

  /**
   * The head height is 2.0 for every game version; the version argument is not read.
   */
  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 2D;
  }
}
