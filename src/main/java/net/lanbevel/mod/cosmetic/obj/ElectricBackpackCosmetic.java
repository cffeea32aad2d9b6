/*
 * OBJ cosmetic that renders the electric_backpack model for both skin types, with no settings or
 * animation of its own.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Electric Backpack",
        nameLocalized = false,
        id = 437
)
public class ElectricBackpackCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "electric_backpack";
    }
}
