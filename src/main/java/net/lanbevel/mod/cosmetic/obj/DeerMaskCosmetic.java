/*
 * Head-only OBJ cosmetic that draws "deer_mask" and raises the head height to 1.6F, which widens
 * to about 1.60000002 as a double.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Deer Mask", nameLocalized = false, id = 141, rule = CosmeticRuleSet.ONLY_HEAD)
public class DeerMaskCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "deer_mask";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.6F;
  }
}
