/*
 * OBJ cosmetic that supplies only the bubble_aura model key and inherits all placement and
 * drawing.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Bubble Aura", nameLocalized = false, id = 330)
public class BubbleAuraCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "bubble_aura";
    }
}
