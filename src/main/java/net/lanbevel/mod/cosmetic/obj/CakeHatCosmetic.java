/*
 * Second-hat OBJ cosmetic for the cake_hat model, restricted to the head by its rule.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Kuchen Kopf", nameLocalized = false, id = 178, rule = CosmeticRuleSet.ONLY_HEAD)
public class CakeHatCosmetic extends SecondHatOBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "cake_hat";
    }

    /**
     * A fixed head height of 2.2, the same for every game version passed in.
     */
    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 2.2;
    }
}
