/*
 * Exposes the six shadowed final floats of class_630.class_628 through ModelBox: field_3645,
 * field_3644 and field_3643 back getPosX1, getPosY1 and getPosZ1, and field_3648, field_3647 and
 * field_3646 back getPosX2, getPosY2 and getPosZ2. Each getter reads its field on every call, with
 * no caching.
 */
package net.lanbevel.mod.mixin.model;

import net.lanbevel.api.model.ModelBox;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(net.minecraft.class_630.class_628.class)
public class MixinModelBox implements ModelBox {

  @Final @Shadow public float field_3645;
  @Final @Shadow public float field_3644;
  @Final @Shadow public float field_3643;
  @Final @Shadow public float field_3648;
  @Final @Shadow public float field_3647;
  @Final @Shadow public float field_3646;

  @Override
  public float getPosX1() {
    return field_3645;
  }

  @Override
  public float getPosY1() {
    return field_3644;
  }

  @Override
  public float getPosZ1() {
    return field_3643;
  }

  @Override
  public float getPosX2() {
    return field_3648;
  }

  @Override
  public float getPosY2() {
    return field_3647;
  }

  @Override
  public float getPosZ2() {
    return field_3646;
  }
}
