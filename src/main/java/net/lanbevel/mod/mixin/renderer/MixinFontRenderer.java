/*
 * Implements ModFontRenderer by giving code outside the mixin public wrappers around two members
 * of the mixed-in font renderer class: a font lookup by location and a single-glyph draw. Each
 * wrapper passes its arguments unchanged to the shadowed method.
 */
package net.lanbevel.mod.mixin.renderer;

import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_377;
import net.minecraft.class_382;
import net.minecraft.class_4588;
import net.lanbevel.mod.version_specific.minecraft.ModFontRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_327.class)
public abstract class MixinFontRenderer implements ModFontRenderer {

  /**
   * The shadow declaration must match the target method's signature, or the mixin fails to apply.
   */
  @Shadow abstract class_377 method_27526(
      class_2960 fontLocation);

  @Shadow abstract void method_1710(
      class_382 glyph,
      boolean bold,
      boolean italic,
      float boldOffset,
      float x,
      float y,
      Matrix4f matrix,
      class_4588 buffer,
      float red,
      float green,
      float blue,
      float alpha,
      int packedLight);

  @Override
  public class_377 getRendererFont(
      class_2960 fontLocation) {
    return this.method_27526(fontLocation);
  }

  @Override
  public void drawRendererGlyph(
      class_382 glyph,
      boolean bold,
      boolean italic,
      float boldOffset,
      float x,
      float y,
      Matrix4f matrix,
      class_4588 buffer,
      float red,
      float green,
      float blue,
      float alpha,
      int packedLight) {
    // Arguments are forwarded in the same order, with colour as four floats and light as one
    // packed int, so the wrapper behaves exactly like the shadowed method.
    this.method_1710(
        glyph,
        bold,
        italic,
        boldOffset,
        x,
        y,
        matrix,
        buffer,
        red,
        green,
        blue,
        alpha,
        packedLight);
  }
}
