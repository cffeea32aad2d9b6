/*
 * OBJ cosmetic id 432 with an unlocalized name; its model key is plane for every skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 432, name = "Plane", nameLocalized = false)
public class PlaneCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "plane";
    }
}
