/*
 * Declares OBJ cosmetic 297, "Hive Mind", which uses model key "hive_mind" and a head height of
 * 2.0 for any Minecraft version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(nameLocalized = false, name = "Hive Mind", id = 297)
public class HiveMindCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "hive_mind";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 2.0;
  }
}
