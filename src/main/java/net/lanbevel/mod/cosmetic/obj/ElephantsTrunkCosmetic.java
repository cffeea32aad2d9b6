/*
 * Head-only OBJ cosmetic that renders the model key elephant_trunk, whichever skin type is passed,
 * with no other overrides.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Elephants Trunk",
        nameLocalized = false,
        id = 205,
        rule = CosmeticRuleSet.ONLY_HEAD
)
public class ElephantsTrunkCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "elephant_trunk";
    }
}
