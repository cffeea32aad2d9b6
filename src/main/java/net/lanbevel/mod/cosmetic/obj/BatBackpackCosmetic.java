/*
 * Declares cosmetic 53 on OBJCosmetic whose only behaviour is returning one fixed model key for
 * any skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Fledermaus Rucksack", nameLocalized = false, id = 53)
public class BatBackpackCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "bat_backpack";
    }
}
