/*
 * Declares a head-only cosmetic, id 49, that renders the fixed "racoon_hat" model for either value
 * of slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Waschbär-Hut",
    id = 49,
    nameLocalized = false,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class RacoonHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "racoon_hat";
  }
}
