/*
 * Registers id 736 as an OBJ cosmetic that always draws the "devil_pet" model, ignoring the
 * slim-skin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Angel Pet", nameLocalized = false, id = 736)
public class DevilPetCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "devil_pet";
    }
}
