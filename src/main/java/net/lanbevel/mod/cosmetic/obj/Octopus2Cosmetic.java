/*
 * Head-only OBJ cosmetic id 249 that uses the octopus_on_head model, with customHeadHeight
 * overridden to a constant 1.5 for every Minecraft version string.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 249, name = "Octopus on Head", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class Octopus2Cosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "octopus_on_head";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 1.5;
    }
}
