/*
 * Face mask worn on the second hat layer. It always selects the "glitched_face_mask" model,
 * whatever the skin type.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    nameLocalized = false,
    name = "Glitched Face Mask",
    id = 303
)
public class GlitchedFaceMaskCosmetic extends SecondHatOBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "glitched_face_mask";
    }
}
