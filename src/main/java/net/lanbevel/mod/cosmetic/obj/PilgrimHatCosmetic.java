/*
 * Head-only SecondHatOBJCosmetic id 128 using the pilgrim_hat model, with customHeadHeight
 * returning the float literal 1.5f, exactly 1.5 as a double, for any version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(id = 128, name = "Pilgrim Hut", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PilgrimHatCosmetic extends SecondHatOBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "pilgrim_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 1.5f;
    }

}
