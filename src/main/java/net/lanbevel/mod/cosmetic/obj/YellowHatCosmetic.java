/*
 * Defines the Yellow Hat cosmetic, restricted to the head by its rule set, which always loads the
 * "yellow_hat" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Yellow Hat",
    nameLocalized = false,
    id = 242,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class YellowHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "yellow_hat";
  }
}
