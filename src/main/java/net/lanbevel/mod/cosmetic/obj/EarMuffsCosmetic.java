/*
 * Head-only OBJ cosmetic that renders the earmuffs model for both skin types and overrides nothing
 * apart from its model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Ohrenschützer",
        nameLocalized = false,
        id = 60,
        rule = CosmeticRuleSet.ONLY_HEAD
)
public class EarMuffsCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "earmuffs";
    }
}
