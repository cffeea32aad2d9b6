/*
 * Second-hat OBJ cosmetic for the bone_helmet model, limited to the head by its rule.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Knochen Helm", nameLocalized = false, id = 144, rule = CosmeticRuleSet.ONLY_HEAD)
public class BoneHelmetCosmetic extends SecondHatOBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "bone_helmet";
    }

    /**
     * Returns a fixed head height of 1.5 for every game version; the argument is not read.
     */
    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 1.5;
    }
}
