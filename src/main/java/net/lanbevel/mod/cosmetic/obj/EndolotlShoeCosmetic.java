/*
 * Boot cosmetic that renders the endolotl_shoe model and returns true from allowRenderAll,
 * overriding BootCosmetic's version of that hook.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(
        name = "Endolotl Shoe",
        nameLocalized = false,
        id = 430
)
public class EndolotlShoeCosmetic extends BootCosmetic {

    @Override
    protected boolean allowRenderAll() {
        return true;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "endolotl_shoe";
    }
}
