/*
 * A head-only OBJ cosmetic with id 233 and the model key cook_hat. customHeadHeight returns the
 * float literal 1.55F widened to double, which is about 1.5499999523, for every version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Cook Hat",
    nameLocalized = false,
    id = 233,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class CookHatCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
      return "cook_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
      return 1.55F;
    }
}
