/*
 * Head-only cosmetic id 223 extending SecondHatOBJCosmetic, whose model key is pig_head regardless
 * of the slimSkin argument.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(id = 223, name = "Pig Head", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PigHeadCosmetic extends SecondHatOBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "pig_head";
    }

}
