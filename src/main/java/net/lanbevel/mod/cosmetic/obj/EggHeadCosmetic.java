/*
 * Head-only OBJ cosmetic that renders the egg_head model and keeps the default head height and
 * transforms.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Egg Head",
        nameLocalized = false,
        id = 210,
        rule = CosmeticRuleSet.ONLY_HEAD
)
public class EggHeadCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "egg_head";
    }
}
