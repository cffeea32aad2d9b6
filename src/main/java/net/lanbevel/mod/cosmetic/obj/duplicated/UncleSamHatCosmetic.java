/*
 * Second-hat OBJ cosmetic returning the same model key for both skin types and the same head
 * height, 1.5, for every Minecraft version passed in.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Uncle Sam Hut", nameLocalized = false, id = 9188)
public class UncleSamHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "uncle_sam_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.5f;
  }
}
