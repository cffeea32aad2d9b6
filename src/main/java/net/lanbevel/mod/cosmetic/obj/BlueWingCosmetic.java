/*
 * Wing cosmetic whose only customization is the blue_wing model key; WingCosmetic does all the
 * drawing.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;

@CosmeticInfo(nameLocalized = false, name = "Blue Wing", id = 353)
public class BlueWingCosmetic extends WingCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "blue_wing";
    }
}
