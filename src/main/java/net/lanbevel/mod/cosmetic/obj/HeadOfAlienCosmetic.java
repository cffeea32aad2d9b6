/*
 * Declares head-only SecondHatOBJCosmetic 193, "Head of Alien", using model key "head_of_alien"
 * and a fixed head height of 1.0.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Head of Alien",
    nameLocalized = false,
    id = 193,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class HeadOfAlienCosmetic extends SecondHatOBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "head_of_alien";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // This height is returned for any Minecraft version, because the argument is unused.
    return 1.0;
  }
}
