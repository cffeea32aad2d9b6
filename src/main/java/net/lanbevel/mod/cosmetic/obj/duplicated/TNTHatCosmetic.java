/*
 * Second-hat OBJ cosmetic with a single model key for all skins and a head height of 1.1 that
 * ignores the version argument.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "TNT Hat", nameLocalized = false, id = 9207)
public class TNTHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "tnt_head";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.1d;
  }
}
