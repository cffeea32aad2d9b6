/*
 * OBJ cosmetic whose only override maps both skin types to the same model key.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Funny Chicken Hat", nameLocalized = false, id = 9229)
public class FunnyChickenHatCosmetic2 extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "funny_chicken_hat";
    }
}
