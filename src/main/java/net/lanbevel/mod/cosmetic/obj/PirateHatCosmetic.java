/*
 * Head-only OBJ cosmetic id 247 whose model key is hat_of_pirate and whose customHeadHeight is the
 * float 1.4f widened to double, independent of version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 247, name = "Hat of Pirate", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PirateHatCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "hat_of_pirate";
    }

    @Override
    public double customHeadHeight(String minecraftVersion) {
        return 1.4f;
    }
}
