/*
 * Head-only OBJ cosmetic id 110 with the octopus_hat model; customHeadHeight returns the float
 * literal 2.2f widened to double and ignores the version argument.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 110, name = "Oktopus-Hut", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class OctopusHatCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "octopus_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 2.2f;
    }
}
