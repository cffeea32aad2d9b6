/*
 * Left-hand piece that loads the "green_purple_left_hand" model. It overrides ignored() to always
 * return true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Green Purple Left Hand",
    nameLocalized = false,
    id = 402
)
public class GreenPurpleLeftHandCosmetic extends OBJCosmetic {

    @Override
    public boolean ignored() {
        return true;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "green_purple_left_hand";
    }
}
