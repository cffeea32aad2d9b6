/*
 * Head-only OBJ cosmetic with id 153 that draws the "afro_hat" model for both skin types and
 * reports a head height of 1.5 for every version string.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Tobrin Afro", nameLocalized = false, id = 153, rule = CosmeticRuleSet.ONLY_HEAD)
public class AfroHat extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "afro_hat";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 1.5;
    }

}
