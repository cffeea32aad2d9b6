/*
 * Gives class_591 an extra cape part. After construction it builds one class_630 holding a single
 * box. After every setupAnim it moves that part's rotation point according to the entity's state,
 * and setAllVisible is mirrored onto it. Other code reaches the part through
 * getCustomCapeRenderer.
 */
package net.lanbevel.mod.mixin.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_2350;
import net.minecraft.class_630;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.model.ModelPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_591.class)
public class MixinModelPlayer<T extends class_1309> implements ModelPlayer {

  /**
   * Stays null until the constructor's RETURN hook runs, and the setupAnim and setAllVisible hooks
   * dereference it.
   */
  private ModelRenderer bipedCustomCape;

  @Inject(method = "<init>", at = @At("RETURN"))
  public void injectInit(class_630 modelPart, boolean slim, CallbackInfo callbackInfo) {
    // In the argument order used by MixinModelRenderer.addBox, this is a texture offset of 0,0, an
    // origin of -5,0,-1 and a size of 10 by 16 by 0.5. It grows by 1,1,0.5, is unmirrored, sits on
    // a 21 by 16 texture and has every class_2350 face.
    net.minecraft.class_630.class_628 build = new net.minecraft.class_630.class_628(
        0,
        0,
        -5.0F,
        0.0F,
        -1.0F,
        10.0F,
        16.0F,
        0.5F,
        1.0F,
        1.0F,
        0.5F,
        false,
        21.0F,
        16.0F,
        new HashSet<>(List.of(class_2350.values()))
    );

    this.bipedCustomCape = (ModelRenderer) (Object)
        new net.minecraft.class_630(
            List.of(build),
            new HashMap<>()
        );
  }

  @Inject(method = "setupAnim", at = @At("TAIL"))
  public void injectSetRotationAngles(T entityIn, float limbSwing, float limbSwingAmount,
      float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo callbackInfo) {
    // When the slot field_6174 stack passes method_7960, (Z, Y) is (1.4, 1.85) if method_18276 is
    // true and (0, 0) otherwise. When it fails, (Z, Y) is (0.3, 1.8) or (-1.1, -0.85). X is never
    // touched here.
    if (entityIn.method_6118(class_1304.field_6174).method_7960()) {
      if (entityIn.method_18276()) {
        bipedCustomCape.setRotationPointZ(1.4F);
        bipedCustomCape.setRotationPointY(1.85F);
      } else {
        bipedCustomCape.setRotationPointZ(0.0F);
        bipedCustomCape.setRotationPointY(0.0F);
      }
    } else if (entityIn.method_18276()) {
      bipedCustomCape.setRotationPointZ(0.3F);
      bipedCustomCape.setRotationPointY(1.8F);
    } else {
      bipedCustomCape.setRotationPointZ(-1.1F);
      bipedCustomCape.setRotationPointY(-0.85F);
    }
  }

  @Inject(method = "setAllVisible", at = @At("TAIL"))
  public void injectSetAllVisible(boolean visible, CallbackInfo callbackInfo) {
    // Inverted because setModelHidden takes a hidden flag while setAllVisible passes visibility.
    bipedCustomCape.setModelHidden(!visible);
  }

  @Override
  public ModelRenderer getCustomCapeRenderer() {
    return bipedCustomCape;
  }

}
