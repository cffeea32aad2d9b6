/*
 * A head-only OBJ cosmetic with id 17 and the model key classichat. It reports a fixed
 * customHeadHeight of 0.5 for any minecraftVersion passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Classic Hat",
    nameLocalized = false,
    id = 17,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class ClassicHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "classichat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.5D;
  }
}
