/*
 * Defines the wither pet cosmetic, which draws the "wither_pet" model after the player. A
 * left/right setting is attached at init. The limb transform starts from an empty transform,
 * passes through a sprite animation, and then goes through each registered setting in turn.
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
    name = "Wither Pet",
    nameLocalized = false,
    id = 360
)
public class WitherPetCosmetic extends OBJCosmetic {

  @Override
  public void init(Item item, IEntityPlayer entityPlayer) {
    super.init(item, entityPlayer);

    // The setting is attached after super.init, built from this cosmetic and -47, and takes effect
    // later in getLimbTransform.
    this.apply(LeftRightCosmeticSetting.of(this, -47));
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "wither_pet";
  }

  @Override
  public boolean renderAfter() {
    return true;
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform modelTransform = new ModelTransform();
    ModelTransform apply = SpriteAnimation.create().apply(modelTransform);

    // Settings are chained: each one receives the previous one's output, so their order in
    // cosmeticSettings decides how they combine. defaultTransform is not used.
    for (AbstractCosmeticSettings cosmeticSetting : this.cosmeticSettings) {
      apply = cosmeticSetting.applyTransform(model, limb, apply);
    }
    return apply;
  }
}
