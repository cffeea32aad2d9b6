/*
 * Head-only OBJ cosmetic 70 keyed "snake_hat", with a head height of 0.7 for any version name and
 * renderAfterAfter() returning true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Schlangen Hut",
    nameLocalized = false, id = 70, rule = CosmeticRuleSet.ONLY_HEAD)
public class SnakeHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "snake_hat";
  }

  @Override
  public double customHeadHeight(String versionName) {
    return 0.7f;
  }

  @Override
  public boolean renderAfterAfter() {
    return true;
  }
}
