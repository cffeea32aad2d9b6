/*
 * A head-only OBJ cosmetic with id 7 that returns the model key christmas. Its customHeadHeight is
 * a constant 1.5, unaffected by the minecraftVersion argument or the skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Weihnachtshut",
    nameLocalized = false,
    id = 7, rule = CosmeticRuleSet.ONLY_HEAD)
public class ChristmasHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "christmas";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.5D;
  }
}
