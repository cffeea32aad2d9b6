// Stand-in for Minecraft's class_327 (the text renderer), host program: only what the mod names.
package net.minecraft;

import java.util.List;
import org.joml.Matrix4f;

public class class_327 {
  public enum class_6415 {
    field_33993, field_33994;
  }
  public int field_2000;
  class_377 method_27526(class_2960 fontLocation) { return null; }
  void method_1710(class_382 glyph, boolean bold, boolean italic, float boldOffset, float x, float y, Matrix4f matrix, class_4588 buffer, float red, float green, float blue, float alpha, int packedLight) {}
  public int method_1727(String text) { return 0; }
  public int method_27525(class_5348 text) { return 0; }
  public int method_30880(class_5481 text) { return 0; }
  public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) { return 0; }
  public List<class_5481> method_1728(class_5348 text, int width) { return List.of(); }
  public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) { return 0; }
  public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) { return 0; }
  public class_5225 method_27527() { return null; }
  public String method_27524(String text, int width, boolean backwards) { return null; }
}
