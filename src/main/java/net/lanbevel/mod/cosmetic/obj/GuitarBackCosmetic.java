/*
 * Back-worn guitar cosmetic. It always returns the "guitar_on_the_back" model key, whatever the
 * skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Gitarre auf dem Rücken",
    nameLocalized = false,
    id = 171
)
public class GuitarBackCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "guitar_on_the_back";
    }
}
