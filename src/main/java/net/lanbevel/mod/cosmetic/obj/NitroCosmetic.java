/*
 * OBJ cosmetic id 268 with an unlocalized name; its model key is nitro whatever the slimSkin
 * argument.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 268, name = "Nitro", nameLocalized = false)
public class NitroCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "nitro";
    }
}
