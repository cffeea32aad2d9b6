package net.lanbevel.mod.mixin;

import net.minecraft.class_155;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Turns method_43250 into a no-op, so whatever it did in the target never happens.
 */
@Mixin(class_155.class)
public class SharedConstantsMixin {

  /**
   * @reason Replaces the original body with an empty one so it has no effect.
   */
  @Overwrite
  public static void method_43250() {
      // Do Nothing
  }
}
