/*
 * At the start of class_500's init, adds a button labelled "<" whenever class_310's field_1687 is
 * non-null; pressing it opens a new class_433 built with true. The button is sized and placed
 * through method_46437(20, 20) and method_46433(5, 5).
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_500.class)
public class MixinMultiplayerGui extends class_437 {

  protected MixinMultiplayerGui(class_2561 title) {
    super(title);
  }

  @Inject(method = "init", at = @At("HEAD"), cancellable = true)
  public void injectMultiplayerScreen(CallbackInfo ci) {
    if (class_310.method_1551().field_1687 != null) {
      this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), (buttonWidget) -> {
        class_310.method_1551().method_1507(new class_433(true));
      }).method_46437(20, 20).method_46433(5, 5).method_46431());
    }
  }

  /**
   * Overrides the inherited method_52752 so it only calls method_25434 with the same graphics.
   */
  public void method_52752(class_332 guiGraphics) {
    this.method_25434(guiGraphics);
  }
}
