/*
 * OBJ cosmetic that returns the duck_pet model key regardless of slimSkin and adds no transform or
 * settings of its own.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        id = 707,
        name = "Duck Pet"
)
public class DuckPetCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "duck_pet";
    }
}
