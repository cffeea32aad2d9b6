/*
 * OBJ pet cosmetic id 351 using the penguin_pet model; init runs the base initialisation and then
 * applies a LeftRightCosmeticSetting created from this cosmetic and -40.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(id = 351, name = "Penguin Pet", nameLocalized = false)
public class PenguinPetCosmetic extends OBJCosmetic {

    @Override
    public void init(Item item, IEntityPlayer player) {
        super.init(item, player);
        apply(LeftRightCosmeticSetting.of(this, -40));
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "penguin_pet";
    }
}
