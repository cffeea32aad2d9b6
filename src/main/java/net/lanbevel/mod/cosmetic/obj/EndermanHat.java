/*
 * Head-only cosmetic based on SecondHatOBJCosmetic that renders the enderman_hat model for both
 * skin types, with nothing else overridden.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
        name = "Enderman Hut",
        nameLocalized = false,
        id = 82,
        rule = CosmeticRuleSet.ONLY_HEAD
)
public class EndermanHat extends SecondHatOBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "enderman_hat";
    }
}
