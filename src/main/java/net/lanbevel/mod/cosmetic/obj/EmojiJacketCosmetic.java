/*
 * OBJ cosmetic that renders the emoji_jacket_torso model for both skin types and overrides nothing
 * else.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
        name = "Emoji Jacket",
        nameLocalized = false,
        id = 413
)
public class EmojiJacketCosmetic extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "emoji_jacket_torso";
    }
}
