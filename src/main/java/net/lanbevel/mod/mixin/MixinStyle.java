/*
 * Gives class_2583 a setter through ModStyle that overwrites the final field_11861, which @Mutable
 * allows; null is stored as given.
 */
package net.lanbevel.mod.mixin;

import javax.annotation.Nullable;

import net.minecraft.class_2583;
import net.lanbevel.mod.version_specific.minecraft.ModStyle;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2583.class)
public class MixinStyle implements ModStyle {

  @Shadow
  @Final
  @Nullable
  @Mutable
  private Boolean field_11861;

  @Override
  public void setObfuscated(Boolean obfuscated) {
    this.field_11861 = obfuscated;
  }
}
