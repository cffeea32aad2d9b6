/*
 * Declares OBJ cosmetic id 418 with an unlocalized name; getModelKey returns nerd_outline_head for
 * slim and wide skins alike.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(id = 418, name = "Nerd Outline Head", nameLocalized = false)
public class NerdOutlineHead extends OBJCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "nerd_outline_head";
    }
}
