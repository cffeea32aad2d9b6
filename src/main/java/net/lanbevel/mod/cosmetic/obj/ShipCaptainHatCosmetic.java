/*
 * Head-only OBJ cosmetic 213 keyed "ship_captain_hat"; customHeadHeight ignores the version name
 * and returns 0.35 (widened from float) for every version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Ship Captain Hat",
    nameLocalized = false, id = 213, rule = CosmeticRuleSet.ONLY_HEAD)
public class ShipCaptainHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "ship_captain_hat";
  }

  @Override
  public double customHeadHeight(String versionName) {
    return 0.35f;
  }
}
