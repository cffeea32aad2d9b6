/*
 * Graduation hat cosmetic. It always returns the "graduation_hat" model key, whatever the skin
 * type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Graduation Hat",
    nameLocalized = false,
    id = 266
)
public class GraduationHatCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "graduation_hat";
    }
}
