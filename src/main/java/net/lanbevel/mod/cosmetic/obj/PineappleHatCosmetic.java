/*
 * Head-only OBJ cosmetic id 106 using the pineapple_hat model, whose customHeadHeight is the
 * constant 2.2 whatever Minecraft version string is passed.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 106, name = "Ananas Hut", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PineappleHatCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "pineapple_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 2.2;
    }
}
