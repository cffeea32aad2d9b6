/*
 * A head-only OBJ cosmetic with id 142 whose model key is chicken_head. Its customHeadHeight is
 * fixed at 1.5 for every minecraftVersion value passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Chicken Hut Cosmetic",
    nameLocalized = false,
    id = 142,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class ChickenHeadCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "chicken_head";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.5D;
  }
}
