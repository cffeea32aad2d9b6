/*
 * OBJ cosmetic with a fixed model key and a version-independent head height; the float literal
 * 1.5f widens exactly to 1.5.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Piraten Hut", nameLocalized = false, id = 9086)
public class PirateHat extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "pirate_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.5f;
  }
}
