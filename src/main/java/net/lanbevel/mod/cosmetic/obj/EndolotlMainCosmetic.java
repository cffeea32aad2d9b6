/*
 * OBJ cosmetic that renders the endolotl_main model for both skin types, with no settings,
 * transforms or head height of its own.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Endolotl Main",
        nameLocalized = false,
        id = 429
)
public class EndolotlMainCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "endolotl_main";
    }
}
