/*
 * Head-only cosmetic built on SecondHatOBJCosmetic that renders the dreadlocks model; everything
 * else comes from that superclass.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
        name = "Dreadlocks",
        nameLocalized = false,
        id = 241,
        rule = CosmeticRuleSet.ONLY_HEAD
)
public class DreadlocksCosmetic extends SecondHatOBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "dreadlocks";
    }
}
