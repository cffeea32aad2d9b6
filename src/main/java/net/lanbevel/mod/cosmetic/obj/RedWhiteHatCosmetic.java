/*
 * Model cosmetic, id 258, drawing "red_white_hat".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Red White Hat",
    id = 258,
    nameLocalized = false
)
public class RedWhiteHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "red_white_hat";
  }

  /**
   * Answers 2.0 for every Minecraft version string, including null, since the argument is never
   * read.
   */
  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 2.0D;
  }
}
