/*
 * Describes one renderable model part. Boxes are added to it, child renderers hang beneath it, and
 * its rotation point, rotation angles, mirroring, texture size and visibility can be adjusted. It
 * is then drawn into a MatrixStack with packed light and overlay values.
 */
package net.lanbevel.api.model;

import net.lanbevel.api.graphics.MatrixStack;

public interface ModelRenderer {

  void addRendererBox(float x, float y, float size, int width, int height, int depth);

  void addRendererBox(
      float x, float y, float size, int width, int height, int depth, float scaleFactor);

  void addRendererBox(float x, float y, float size, int width, int height, int depth, float scaleFactor, int textureOffsetX, int textureOffsetY);
  void renderModelRenderer(MatrixStack matrixStack, Object buffer, int packedLight, int packedOverlay,  float partialTicks);
  /**
   * By default the colour-taking overload ignores red, green, blue and alpha and draws through the
   * plain overload, so an implementation must override it to tint.
   */
  default void renderModelRenderer(MatrixStack matrixStack, Object buffer, int packedLight, int packedOverlay, float partialTicks, float red, float green, float blue, float alpha) {
    renderModelRenderer(matrixStack, buffer, packedLight, packedOverlay, partialTicks);
  }

  void addChildModel(ModelRenderer modelRenderer);

  ModelBox getFirstCube();

  /**
   * Rotation point in X axis
   * @return the rotation point in X axis
   */
  float getRotationPointX();

  /**
   * Set rotation point in X axis
   * @param x the rotation point in X axis
   */
  void setRotationPointX(float x);

  float getRotationPointY();
  void setRotationPointY(float y);

  float getRotationPointZ();
  void setRotationPointZ(float z);

  float getRotateAngleX();
  void setRotateAngleX(float rotateAngleX);
  float getRotateAngleY();
  void setRotateAngleY(float rotateAngleY);
  float getRotateAngleZ();
  void setRotateAngleZ(float rotateAngleZ);

  void setRotationPoint(float x, float y, float z);

  boolean isMirror();
  void setMirror(boolean mirror);

  void setModelTextureSize(int width, int height);

  void setModelHidden(boolean modelHidden);
}
