/*
 * Right-hand piece that loads the "green_purple_right_hand" model. It overrides ignored() to
 * always return true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Green Purple Right Hand",
    nameLocalized = false,
    id = 403
)
public class GreenPurpleRightHandCosmetic extends OBJCosmetic {

    @Override
    public boolean ignored() {
        return true;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "green_purple_right_hand";
    }
}
