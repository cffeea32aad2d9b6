/*
 * Boot cosmetic that returns the "hacker_boots" model key and overrides allowRenderAll to return
 * true.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Hacker Boots",
    nameLocalized = false,
    id = 406
)
public class HackerBootsCosmetic extends BootCosmetic {
    @Override
    protected boolean allowRenderAll() {
        return true;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "hacker_boots";
    }
}
