/*
 * Registers cosmetic id 198 as an ONLY_HEAD OBJ model keyed "unicorn_horn".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Unicorn Horn",
    nameLocalized = false,
    id = 198,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class UnicornHornCosmeticCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "unicorn_horn";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The float literal widens to about 0.699999988 rather than exactly 0.7.
    return 0.7f;
  }

}
