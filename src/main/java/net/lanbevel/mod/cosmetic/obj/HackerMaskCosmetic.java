/*
 * Declares cosmetic 431, "Hacker Mask", with an unlocalized name; it resolves to the "hacker_mask"
 * model for either slim value.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Hacker Mask", nameLocalized = false, id = 431)
public class HackerMaskCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slim) {
        return "hacker_mask";
    }
}
