/*
 * Pet cosmetic using the "grass_pet" model. At init it installs a left/right setting. Each frame,
 * getLimbTransform starts from a fresh transform, applies a sprite animation, and then runs it
 * through every cosmetic setting in turn.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.obj.sprite.SpriteAnimation;
import net.lanbevel.mod.cosmetic.setting.AbstractCosmeticSettings;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(
    name = "Grass Pet",
    nameLocalized = false,
    id = 443
)
public class GrassPetCosmetic extends OBJCosmetic {

    @Override
    public void init(Item item, IEntityPlayer entityPlayer) {
        super.init(item, entityPlayer);
        // Adds the left/right setting, built with the value -32. getLimbTransform applies it
        // later.
        this.apply(LeftRightCosmeticSetting.of(this, -32));
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "grass_pet";
    }

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        ModelTransform newTransform = new ModelTransform();
        // A new animation is created on every call and applied to an empty transform.
        ModelTransform apply = SpriteAnimation.create().apply(newTransform);
        for (AbstractCosmeticSettings cosmeticSetting : cosmeticSettings) {
            // The settings are chained in list order, with each one receiving the previous result.
            apply = cosmeticSetting.applyTransform(model, limb, apply);
        }
        return apply;
    }
}
