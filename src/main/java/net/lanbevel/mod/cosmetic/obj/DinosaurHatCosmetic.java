/*
 * Declares head-only cosmetic 67 with model key "dinosaur_hat" and a custom head height that
 * ignores the version argument.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name="Dinosaurier Hut",
    nameLocalized=false,
    id=67,
    rule=CosmeticRuleSet.ONLY_HEAD
)
public class DinosaurHatCosmetic extends OBJCosmetic {

  public String getModelKey(boolean slimSkin) {
    return "dinosaur_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The float literal widens to the double 1.2000000476837158, not exactly 1.2.
    return 1.2f;
  }
}
