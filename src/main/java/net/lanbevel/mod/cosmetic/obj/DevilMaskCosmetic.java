/*
 * Head-only OBJ cosmetic that draws "devil_mask" and raises the head height to 1.6F, which widens
 * to about 1.60000002 as a double.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Devil Mask", nameLocalized = false, id = 139, rule = CosmeticRuleSet.ONLY_HEAD)
public class DevilMaskCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "devil_mask";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.6F;
  }
}
