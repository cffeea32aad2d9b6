// Stand-in for Mojang blaze3d's RenderSystem (render state on the render thread), host program: only what the mod names; no rendering.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.nio.ByteBuffer;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_8251;
import org.joml.Matrix4f;

public class RenderSystem {
  private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
  private static final int[] shaderTextures = new int[12];
  private static final class_4587 modelViewStack = new class_4587();
  private static final Matrix4f modelViewMatrix = new Matrix4f();
  private static Supplier<class_5944> shader = () -> null;

  public static boolean isOnGameThread() {
    return true;
  }

  public static boolean isOnRenderThreadOrInit() {
    return true;
  }

  public static void recordRenderCall(Runnable renderCall) {
    renderCall.run();
  }

  public static void setShader(Supplier<class_5944> shaderSupplier) {
    shader = shaderSupplier;
  }

  public static class_5944 getShader() {
    return shader.get();
  }

  public static void setShaderTexture(int unit, class_2960 texture) {
    shaderTextures[unit] = 0;
  }

  public static void setShaderTexture(int unit, int textureId) {
    shaderTextures[unit] = textureId;
  }

  public static int getShaderTexture(int unit) {
    return shaderTextures[unit];
  }

  public static void setShaderColor(float red, float green, float blue, float alpha) {
    shaderColor[0] = red;
    shaderColor[1] = green;
    shaderColor[2] = blue;
    shaderColor[3] = alpha;
  }

  public static float[] getShaderColor() {
    return shaderColor;
  }

  public static class_4587 getModelViewStack() {
    return modelViewStack;
  }

  public static Matrix4f getModelViewMatrix() {
    return modelViewMatrix;
  }

  public static void applyModelViewMatrix() {
  }

  public static void setProjectionMatrix(Matrix4f matrix, class_8251 sorting) {
  }

  public static void enableBlend() {
  }

  public static void disableBlend() {
  }

  public static void defaultBlendFunc() {
  }

  public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
  }

  public static void blendFuncSeparate(GlStateManager.class_4535 srcRgb,
      GlStateManager.class_4534 dstRgb, GlStateManager.class_4535 srcAlpha,
      GlStateManager.class_4534 dstAlpha) {
  }

  public static void enableDepthTest() {
  }

  public static void disableDepthTest() {
  }

  public static void depthFunc(int func) {
  }

  public static void enableColorLogicOp() {
  }

  public static void disableColorLogicOp() {
  }

  public static void logicOp(GlStateManager.class_1030 op) {
  }

  public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
  }

  public static void clearColor(float red, float green, float blue, float alpha) {
  }

  public static void clear(int mask, boolean checkError) {
  }

  public static void lineWidth(float width) {
  }

  public static void pixelStore(int name, int param) {
  }

  public static void readPixels(int x, int y, int width, int height, int format, int type,
      ByteBuffer pixels) {
  }

  public static String getApiDescription() {
    return "stand-in";
  }

  public static String getBackendDescription() {
    return "stand-in";
  }
}
