/*
 * Registers cosmetic id 183 as an ONLY_HEAD OBJ model keyed "unicorn_hat".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Einhorn Kopf",
    nameLocalized = false,
    id = 183,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class UnicornHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "unicorn_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // Reports a head height of 1.5 for every version string, above the unicorn horn's 0.7.
    return 1.5;
  }
}
