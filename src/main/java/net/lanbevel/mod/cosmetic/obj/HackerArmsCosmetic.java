/*
 * Glove cosmetic with allowRenderAll set to true. As a result, both arms are drawn whatever is
 * held, and settings show only the Position dropdown.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
    name = "Hacker Arms",
    nameLocalized = false,
    id = 405
)
public class HackerArmsCosmetic extends GloveCosmetic {
    @Override
    protected boolean allowRenderAll() {
        return true;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "hacker_arms";
    }
}
