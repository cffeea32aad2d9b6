/*
 * Replaces class_1890.method_37424 so its result is simply the int read under the "lvl" key of the
 * given compound.
 */
package net.lanbevel.mod.mixin.itemstack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(net.minecraft.class_1890.class)
public class EnchantmentHelperMixin {

  @Overwrite
  public static int method_37424(net.minecraft.class_2487 nbt) {
    return nbt.method_10550("lvl");
  }
}
