/*
 * A head-only OBJ cosmetic with id 179 and the model key christmas_tree_on_hat. customHeadHeight
 * returns the int literal 4, widened to 4.0, for every version string.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Weihnachtsbaum Kopf",
    nameLocalized = false,
    id = 179,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class ChristmasTreeHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "christmas_tree_on_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 4;
  }
}
