/*
 * Animates a blaze pet with spinning parts and a hovering core. Each call first passes a fresh
 * transform through every applied cosmetic setting, which includes the left/right setting added in
 * init. It then shifts the result 20 units along negative x. Finally it adds per-limb motion: the
 * limbs named first, second and third spin about y at different speeds, first also bobs, and every
 * other limb bobs by a smaller amount. The single oscillator is started on the first call.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.AbstractCosmeticSettings;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "Blaze Pet", id = 498)
public class BlazePetCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public void init(Item item, IEntityPlayer entityPlayer) {
    super.init(item, entityPlayer);
    // Adds a left/right setting built with -40.
    this.apply(LeftRightCosmeticSetting.of(this, -40));
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "blaze_pet";
  }

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform modelTransform = new ModelTransform();

    // Settings run in the order they were applied, each receiving the previous one's result.
    for (AbstractCosmeticSettings cosmeticSetting : this.cosmeticSettings) {
      modelTransform = cosmeticSetting.applyTransform(model, limb, modelTransform);
    }

    // Subtracted after the settings, so the shift adds to whatever x offset they produced.
    modelTransform.translate[0] -= 20;

    if (!started) {
      started = true;
      this.interpolationHelper.start();
    }

    // Dividing the time in milliseconds by 12, 18 and 6 gives one turn every 4320, 6480 and 2160
    // ms; the two long divisions advance in whole degrees.
    float rotation = (float) ((System.currentTimeMillis() / 12d) % 360);
    float minusRotation = (float) ((System.currentTimeMillis() / 18L) % 360.0);
    float fastMinusRotation = (float) ((System.currentTimeMillis() / 6L) % 360.0);
    // Both offsets come from the same helper, so all bobbing limbs move in phase, the others at
    // half the amplitude of first.
    float firstOffset = (float) interpolationHelper.interpolateBetween(-1, 1);
    float secondOffset = (float) interpolationHelper.interpolateBetween(-0.5f, 0.5f);

    if (limb.name.equalsIgnoreCase("first")) {
      modelTransform.translate[1] = firstOffset;

      // The rotation is replaced rather than added to, so any rotation from the settings is
      // dropped for the three spinning limbs.
      modelTransform.rotate = new float[] {0, -minusRotation, 0};
    } else if (limb.name.equalsIgnoreCase("second")) {
      modelTransform.rotate = new float[] {0, rotation, 0};
    } else if (limb.name.equalsIgnoreCase("third")) {
      modelTransform.rotate = new float[] {0, -fastMinusRotation, 0};
    } else {
      modelTransform.translate[1] = secondOffset;
    }

    return modelTransform;
  }
}
