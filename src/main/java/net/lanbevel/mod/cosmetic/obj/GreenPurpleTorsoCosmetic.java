/*
 * Torso piece that loads the "green_purple_torso" model. It overrides ignored() to always return
 * true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Green Purple Torso",
    nameLocalized = false,
    id = 401
)
public class GreenPurpleTorsoCosmetic extends OBJCosmetic {

    @Override
    public boolean ignored() {
        return true;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "green_purple_torso";
    }
}
