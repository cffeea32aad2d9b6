/*
 * Head-only OBJ cosmetic 109 with model key "shark_hat" and a custom head height of 0.6 for every
 * version name.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Haifisch-Hut",
    nameLocalized = false, id = 109, rule = CosmeticRuleSet.ONLY_HEAD)
public class SharkHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "shark_hat";
  }

  @Override
  public double customHeadHeight(String versionName) {
    // The float literal widens to double, so callers get about 0.6000000238 rather than exactly
    // 0.6.
    return 0.6f;
  }
}
