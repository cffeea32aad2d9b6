/*
 * Declares head-only OBJ cosmetic 31, named "Hörner", with model key "horns" and a small fixed
 * head height of 0.1.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Hörner",
    nameLocalized = false,
    id = 31,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class HornsCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "horns";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The version argument is ignored, so 0.1 applies to every Minecraft version.
    return 0.1;
  }
}
