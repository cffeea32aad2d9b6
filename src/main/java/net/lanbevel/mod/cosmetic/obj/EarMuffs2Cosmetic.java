/*
 * OBJ cosmetic that renders the muffs model with no head-only rule, unlike the earmuffs cosmetic,
 * and ignores the slim-skin flag.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Muffs",
        nameLocalized = false,
        id = 260
)
public class EarMuffs2Cosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "muffs";
    }
}
