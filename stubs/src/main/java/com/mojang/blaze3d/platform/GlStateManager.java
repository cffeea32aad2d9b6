// Stand-in for Mojang blaze3d's GlStateManager (raw GL state calls), host program: only what the mod names; no rendering.
package com.mojang.blaze3d.platform;

public class GlStateManager {
  public enum class_4535 {
    SRC_ALPHA,
    ZERO
  }

  public enum class_4534 {
    ONE_MINUS_SRC_ALPHA,
    ONE
  }

  public enum class_1030 {
    field_5110
  }

  public static void _bindTexture(int texture) {
  }

  public static void _enableBlend() {
  }

  public static void _disableBlend() {
  }

  public static void _blendFunc(int srcFactor, int dstFactor) {
  }

  public static void _blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
  }

  public static void glBlendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
  }

  public static void _clear(int mask, boolean checkError) {
  }

  public static void _depthMask(boolean mask) {
  }

  public static void _enableDepthTest() {
  }

  public static void _disableDepthTest() {
  }

  public static void _enableCull() {
  }

  public static void _disableCull() {
  }
}
