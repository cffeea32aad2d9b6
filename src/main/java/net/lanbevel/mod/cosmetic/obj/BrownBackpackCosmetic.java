/*
 * OBJ cosmetic that only names its model, brown_backpack; placement and rendering come entirely
 * from OBJCosmetic.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Brown Backpack", nameLocalized = false, id = 239)
public class BrownBackpackCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "brown_backpack";
    }
}
