/*
 * OBJ cosmetic id 495 whose model key, normal_fire_ring, is the same for slim and wide skins.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 495, name = "Normal Fire Ring")
public class NormalFireRingCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "normal_fire_ring";
    }
}
