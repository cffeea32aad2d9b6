// Stand-in for Minecraft's class_382 (a baked glyph), host program: only what the mod names.
package net.minecraft;

import org.joml.Matrix4f;

public class class_382 {
  public static class class_328 {
    public class_328(float minX, float minY, float maxX, float maxY, float zIndex, float red, float green, float blue, float alpha) {}
  }
  public void method_22944(class_382.class_328 rectangle, Matrix4f matrix, class_4588 vertexConsumer, int light) {}
  public class_1921 method_24045(class_327.class_6415 layerType) { return null; }
}
