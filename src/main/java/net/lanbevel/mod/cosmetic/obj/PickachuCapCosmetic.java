/*
 * Head-only cosmetic id 211 built on SecondHatOBJCosmetic with the pikachu_head model;
 * customHeadHeight returns a constant slightly above 0.1 for every version string.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(id = 211, name = "Pikachu Cap", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PickachuCapCosmetic extends SecondHatOBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "pikachu_head";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 0.10000000149011612;
    }
}
