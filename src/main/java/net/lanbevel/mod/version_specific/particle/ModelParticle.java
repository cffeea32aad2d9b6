/*
 * Base for particles drawn as a model part rather than a flat sprite. Subclasses provide the part
 * and a uniform scale. method_3074 blends the previous and current positions by partialTicks,
 * subtracts the camera position, and draws the part at that offset and scale. Drawing uses its own
 * tessellator buffer and matrix stack, not the vertex consumer passed in.
 */
package net.lanbevel.mod.version_specific.particle;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2338;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_3999;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.lanbevel.mod.version_specific.util.ModelRenderer;

public abstract class ModelParticle extends class_703 {
  private static final class_2960 PARTICLES = new class_2960("lanbevel:textures/emotes/particles.png");

  protected ModelParticle(class_638 worldIn, double posXIn, double posYIn, double posZIn) {
    super(worldIn, posXIn, posYIn, posZIn);
  }


  public ModelParticle(class_638 worldIn, double xCoordIn, double yCoordIn, double zCoordIn,
                       double xSpeedIn, double ySpeedIn, double zSpeedIn) {
    super(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn);
  }

  public void method_3074(class_4588 iVertexBuilder, class_4184 activeRenderInfo, float partialTicks) {

    // Position is previous + (current − previous) × partialTicks, minus the camera position. For
    // example, previous 10, current 11 and partialTicks 0.25 give 10.25 minus the camera x.
    float x = (float) (this.field_3858 + (this.field_3874 - this.field_3858) * partialTicks -
        activeRenderInfo.method_19326().method_10216());
    float y = (float) (this.field_3838 + (this.field_3854 - this.field_3838) * partialTicks -
        activeRenderInfo.method_19326().method_10214());
    float z = (float) (this.field_3856 + (this.field_3871 - this.field_3856) * partialTicks -
        activeRenderInfo.method_19326().method_10215());
    var scale = getScale();

    var model = getModelToRender();

    // The buffer started here with format field_1580 must be open before model.render and is drawn
    // by method_1350 afterwards; the passed iVertexBuilder is never written.
    RenderSystem.setShader(class_757::method_34503);
    class_289 tessellator = class_289.method_1348();
    class_287 bufferBuilder = tessellator.method_1349();
    bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1580);
    // Binds the texture through the texture manager and also as shader texture slot 0.
    class_310.method_1551().method_1531().method_22813(PARTICLES);
    RenderSystem.setShaderTexture(0, PARTICLES);

    // Takes the light from method_3068, not from getBrightnessForRender below.
    int light = this.method_3068(partialTicks);

    class_308.method_24211();
    // A new stack starts from identity, so the only transforms are the translation and scale
    // below.
    class_4587 matrixStack = new class_4587();
    matrixStack.method_22903();

    matrixStack.method_46416(x, y, z);
    matrixStack.method_22905(scale, scale, scale);

    model.render(matrixStack, bufferBuilder, light, 0);

    matrixStack.method_22909();
    class_289.method_1348().method_1350();
    class_308.method_24211();
  }

  public int getBrightnessForRender(float partialTick) {
    // The (int) casts truncate toward zero, so a coordinate of -0.5 maps to block 0.
    class_2338 blockPos = new class_2338((int) this.field_3874, (int) this.field_3854, (int) this.field_3871);
    // Returns 0 when method_8477 is false for that block.
    return this.field_3851.method_8477(blockPos) ? class_761.method_23794(this.field_3851, blockPos) : 0;
  }

  public class_3999 method_18122() {
    return class_3999.field_17831;
  }

  /**
   * Called once per frame; the returned part is drawn with the same scale on all three axes.
   */
  public abstract ModelRenderer getModelToRender();
  public abstract float getScale();

}
