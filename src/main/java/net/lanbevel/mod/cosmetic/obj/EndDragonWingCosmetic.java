/*
 * Wing cosmetic that renders the end_dragon_wing model and inherits all other wing behavior from
 * WingCosmetic.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
        name = "End Dragon Wings",
        nameLocalized = false,
        id = 422
)
public class EndDragonWingCosmetic extends WingCosmetic {
    @Override
    public String getModelKey(boolean slimSkin) {
        return "end_dragon_wing";
    }
}
