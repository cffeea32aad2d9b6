/*
 * Declares cosmetic 256 on OBJCosmetic; the model key is singular though the class name is plural,
 * and the head height is 1.0 for every version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Bee Antennas", nameLocalized = false, id = 256)
public class BeeAntennasCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "bee_antenna";
    }

    @Override
    public double customHeadHeight(String version) {
        return 1.0f;
    }
}
