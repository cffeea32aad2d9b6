/*
 * Glove-based cosmetic that renders the dragon_shoulder model and inherits all of its other
 * behavior from GloveCosmetic.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
        id = 338,
        name = "Dragon Shoulder",
        nameLocalized = false
)
public class DragonShoulderCosmetic extends GloveCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "dragon_shoulder";
    }
}
