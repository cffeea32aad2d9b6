/*
 * Declares head-only OBJ cosmetic 20, named "Pferdekopf", with model key "horsehat" and a fixed
 * head height of 2.3.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Pferdekopf",
    nameLocalized = false,
    id = 20,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class HorseHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slim) {
    return "horsehat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The version argument is ignored, so every Minecraft version gets 2.3.
    return 2.3;
  }
}
