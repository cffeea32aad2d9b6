/*
 * Head-only OBJ cosmetic id 216 drawn from the octopus model, with a version-independent custom
 * head height of 0.8f widened to double.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 216, name = "Octopus", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class OctopusOnHeadCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "octopus";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 0.8f;
    }
}
