/*
 * Declares cosmetic id 25, a SecondHatOBJCosmetic under the ONLY_HEAD rule, whose model key is
 * creeper_hat.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(name = "Creeper Maske", nameLocalized = false, id = 25, rule = CosmeticRuleSet.ONLY_HEAD)
public class CreeperHatCosmetic extends SecondHatOBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        // The key stays the same whatever slimSkin says.
        return "creeper_hat";
    }
}
