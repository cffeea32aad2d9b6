/*
 * Head-only hat cosmetic that draws the "viking_hat" model and reports a fixed custom head height
 * of 2.2 whatever the game version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Wikinger Hut",
    nameLocalized = false,
    id = 65,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class VikingHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "viking_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The version argument is ignored.
    return 2.2D;
  }
}
