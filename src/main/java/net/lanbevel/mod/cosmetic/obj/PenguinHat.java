/*
 * Head-only OBJ cosmetic id 84 with an unlocalized name, drawing the penguin_hat model regardless
 * of the slimSkin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 84, name = "Penguin Hut", rule = CosmeticRuleSet.ONLY_HEAD, nameLocalized = false)
public class PenguinHat extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "penguin_hat";
    }

}
