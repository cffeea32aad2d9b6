/*
 * Declares head-only OBJ cosmetic 6, named "Hexenhut", which uses model key "hat" and a custom
 * head height of 2.0.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Hexenhut",
    nameLocalized = false,
    id = 6,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class HatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The version argument is ignored, so every Minecraft version gets the same height.
    return 2.0;
  }
}
