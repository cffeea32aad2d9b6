/*
 * Gold chain cosmetic limited to the head rule set. It always returns the "goldchain" model,
 * whatever the skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Goldchain",
    nameLocalized = false,
    id = 151,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class GoldChainCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "goldchain";
    }
}
