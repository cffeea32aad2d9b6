/*
 * OBJ cosmetic for the bunny_spring_mask model that adds a Y setting during init.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "Bunny Spring Mask", nameLocalized = false, id = 372)
public class BunnySpringMaskCosmetic extends OBJCosmetic {

    @Override
    public void init(Item item, IEntityPlayer entityPlayer) {
        super.init(item, entityPlayer);
        // Runs after super.init, so the item and player are set before the Y setting, built with 0
        // and 5, is applied to this cosmetic.
        this.apply(YSettingCosmeticSetting.of(this, 0, 5));
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "bunny_spring_mask";
    }
}
