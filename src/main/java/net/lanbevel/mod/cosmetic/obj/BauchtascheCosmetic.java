/*
 * Declares cosmetic 23 on OBJCosmetic; the model key matches the display name lowercased and
 * ignores slimSkin.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Bauchtasche", nameLocalized = false, id = 23)
public class BauchtascheCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "bauchtasche";
    }
}
