/*
 * Blue mage hat drawn from the "blue_mage_hat" model, with a custom head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Blue Mage Hat", nameLocalized = false, id = 257)
public class BlueMageHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "blue_mage_hat";
  }

  /**
   * Returns 1.0 whatever Minecraft version is passed in.
   */
  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.0;
  }
}
