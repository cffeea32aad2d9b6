/*
 * Wing cosmetic whose only change from WingCosmetic is the "griefergames_wings" model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "GrieferGames Wings",
    nameLocalized = false,
    id = 97
)
public class GrieferGamesWingsCosmetic extends WingCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "griefergames_wings";
    }
}
