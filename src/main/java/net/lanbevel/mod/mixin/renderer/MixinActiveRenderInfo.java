/*
 * Implements ActiveRenderInfo on the mixed-in class by copying the three coordinates of its
 * shadowed field_18712 into a new javax.vecmath Vector3d on every call. Changes to the returned
 * vector therefore never reach the shadowed field.
 */
package net.lanbevel.mod.mixin.renderer;

import javax.vecmath.Vector3d;

import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.lanbevel.api.graphics.ActiveRenderInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_4184.class)
public abstract class MixinActiveRenderInfo implements ActiveRenderInfo {

  @Shadow private class_243 field_18712;

  @Override
  public Vector3d getCurrentProjectedView() {
    return new Vector3d(this.field_18712.field_1352, this.field_18712.field_1351, this.field_18712.field_1350);
  }
}
