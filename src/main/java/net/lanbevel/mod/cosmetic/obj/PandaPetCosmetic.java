/*
 * OBJ pet cosmetic id 364 using the panda_pet model; init runs the base initialisation first and
 * then applies a LeftRightCosmeticSetting built from this cosmetic and the value 64.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(id = 364, name = "Panda Pet", nameLocalized = false)
public class PandaPetCosmetic extends OBJCosmetic {
    @Override
    public void init(Item item, IEntityPlayer player) {
        super.init(item, player);
        apply(LeftRightCosmeticSetting.of(this, 64));
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "panda_pet";
    }
}
