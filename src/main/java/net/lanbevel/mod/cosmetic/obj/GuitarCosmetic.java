/*
 * Guitar cosmetic with id 482. Its only behaviour is returning the "guitar" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    id = 482,
    name = "Guitar"
)
public class GuitarCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "guitar";
    }
}
