/*
 * Head-only hat cosmetic that draws the "russian_ushanka" model at a fixed custom head height of
 * 1.5 for every game version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Ushanka", nameLocalized = false, id = 187, rule = CosmeticRuleSet.ONLY_HEAD)
public class UshankaHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "russian_ushanka";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // Same value for every version string; the argument is not read.
    return 1.5D;
  }
}
