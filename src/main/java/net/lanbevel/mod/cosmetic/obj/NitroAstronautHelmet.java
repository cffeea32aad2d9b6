/*
 * Declares OBJ cosmetic id 254 with an unlocalized name, loading the astronaut_helmet_nitro model
 * for slim and wide skins alike.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 254, name = "Nitro Astronaut", nameLocalized = false)
public class NitroAstronautHelmet extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "astronaut_helmet_nitro";
    }
}
