/*
 * Box cosmetic that returns the "hacker_box" model key. Its init override only delegates to
 * OBJCosmetic's init.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(
    name = "Hacker Box",
    nameLocalized = false,
    id = 361
)
public class HackerBoxCosmetic extends OBJCosmetic {

    @Override
    public void init(Item item, IEntityPlayer entityPlayer) {
        // No extra setup happens here beyond the inherited initialisation with the item and the
        // player.
        super.init(item, entityPlayer);
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "hacker_box";
    }
}
