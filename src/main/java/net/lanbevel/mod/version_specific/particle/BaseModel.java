/*
 * Acts as a ModelBase that records a texture size and creates class_630 parts preset with that
 * size and a texture offset. Its own draw method, method_2828, does nothing, so drawing is left to
 * the parts it creates.
 */
package net.lanbevel.mod.version_specific.particle;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;
import net.lanbevel.api.model.ITextureOffset;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.api.model.ModelRenderer;

public class BaseModel extends class_3879 implements ModelBase {

  /**
   * Stays 64 by 32 unless the setters run before createModelRenderer; CustomCubeParticle sets both
   * to 64.
   */
  public int textureWidth = 64;
  public int textureHeight = 32;

  public BaseModel() {
    // The render-type function ignores its resource location and always returns
    // class_1921.method_23577().
    super((resourceLocation -> class_1921.method_23577()));

  }

  public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int i, int j, float f, float g, float h,
      float k) {

  }

  @Override
  public void setTextureWidth(int textureWidth) {
    this.textureWidth = textureWidth;
  }

  @Override
  public void setTextureHeight(int textureHeight) {
    this.textureHeight = textureHeight;
  }

  @Override
  public ModelRenderer createModelRenderer(int texOffX, int texOffY) {

    // These casts throw ClassCastException unless class_630 implements ModelRenderer and
    // ITextureOffset at runtime.
    ModelRenderer modelRenderer =
        (ModelRenderer) new class_630(new ArrayList<>(), new HashMap<>());
    modelRenderer.setModelTextureSize(textureWidth, textureHeight);
    ITextureOffset textureOffset =
        (ITextureOffset) modelRenderer;
    textureOffset.setTextureOffset(texOffX, texOffY);
    return modelRenderer;
  }

}
