/*
 * Pet cosmetic id 286 whose limb transform bobs and tilts over time. init registers a
 * LeftRightCosmeticSetting. getLimbTransform starts from a fresh transform passed through
 * SpriteAnimation and then folds in each registered setting. Last, it adds a sine-driven pitch and
 * vertical offset.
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
    name = "Mage Pet",
    nameLocalized = false,
    id = 286
)
public class MagePetCosmetic extends OBJCosmetic {

  @Override
  public void init(Item item, IEntityPlayer playerHuman) {
    super.init(item, playerHuman);

    // The setting is applied after super.init has run, with -32 as its argument.
    this.apply(LeftRightCosmeticSetting.of(this, -32));
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "mage_pet";
  }


  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb modelLimb,
      ModelTransform transform) {
    ModelTransform modelTransform = new ModelTransform();

    ModelTransform offset = SpriteAnimation.create().apply(modelTransform);
    // Each setting in cosmeticSettings rewrites the offset in list order, so later settings see
    // the results of earlier ones.
    for (AbstractCosmeticSettings setting : cosmeticSettings) {
      offset = setting.applyTransform(model, modelLimb, offset);
    }

    // time swings between -0.5 and 0.5 with a period of about 1257 ms. At its peak the pitch is 5
    // + 2.5 = 7.5 and y drops by 0.5. At its trough the pitch is 2.5 and y rises by 0.5.
    float time = (float) Math.sin(System.currentTimeMillis() * 0.005) / 2;
    offset.rotate = new float[]{
        offset.rotate[0] + 5 + time * 5,
        offset.rotate[1],
        offset.rotate[2]
    };
    offset.translate = new float[]{
        offset.translate[0],
        offset.translate[1] - time,
        offset.translate[2]
    };

    return offset;
  }

}
