/*
 * Declares head-only cosmetic 152 with model key "dobermannx_hat" and a fixed custom head height
 * of 1.5.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Dobermannx-Kopf",
    nameLocalized = false,
    id = 152,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class DobermannxHat extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "dobermannx_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.5;
  }
}
