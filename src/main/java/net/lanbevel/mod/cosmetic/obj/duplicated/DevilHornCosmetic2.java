/*
 * OBJ cosmetic with a single model key for all skins, overriding the head height with one constant
 * used for every Minecraft version string.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Devil Horn", nameLocalized = false, id = 9250)
public class DevilHornCosmetic2 extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "horns_of_devil";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.6f;
  }
}
