/*
 * Head-only cosmetic 1509 on the second-hat base that reuses the "snake_hat" model key and 0.7
 * head height of cosmetic 70, without its renderAfterAfter override.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Schlangen Hut",
    nameLocalized = false, id = 1509, rule = CosmeticRuleSet.ONLY_HEAD)
public class SnakeHatCosmetic2 extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "snake_hat";
  }

  @Override
  public double customHeadHeight(String versionName) {
    return 0.7f;
  }
}
