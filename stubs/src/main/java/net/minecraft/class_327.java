// Stand-in for Minecraft's class_327 (the text renderer), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import com.mojang.blaze3d.systems.RenderSystem;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
  public enum class_6415 {
    field_33993, field_33994;
  }
  /** Every glyph is 6 pixels wide and a line 9 pixels high. */
  public int field_2000 = 9;
  /**
   * The text drawn in the frame that is being rendered, each as text@x,y at its place on the
   * screen (through its matrix and the model-view stack that the mod applies), for the game loop
   * to print.
   */
  static final List<String> FRAME_TEXT = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final class_5225 handler = new class_5225();

  static String plain(class_5348 text) {
    StringBuilder out = new StringBuilder();
    text.method_27657(part -> { out.append(part); return java.util.Optional.empty(); });
    return out.toString();
  }

  static String plain(class_5481 text) {
    StringBuilder out = new StringBuilder();
    text.accept((index, style, codePoint) -> { out.appendCodePoint(codePoint); return true; });
    return out.toString();
  }

  private int draw(String text, float x, float y, Matrix4f matrix) {
    if (!text.isBlank()) {
      Matrix4f modelView = RenderSystem.getModelViewStack().method_23760().method_23761();
      Vector3f at = new Matrix4f(modelView).mul(matrix).transformPosition(x, y, 0, new Vector3f());
      FRAME_TEXT.add(text + "@" + Math.round(at.x) + "," + Math.round(at.y));
    }
    return (int) x + method_1727(text);
  }
  class_377 method_27526(class_2960 fontLocation) { return null; }
  void method_1710(class_382 glyph, boolean bold, boolean italic, float boldOffset, float x, float y, Matrix4f matrix, class_4588 buffer, float red, float green, float blue, float alpha, int packedLight) {}
  public int method_1727(String text) { return text == null ? 0 : 6 * text.length(); }
  public int method_27525(class_5348 text) { return method_1727(plain(text)); }
  public int method_30880(class_5481 text) { return method_1727(plain(text)); }
  public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) { return draw(plain(text), x, y, matrix); }
  /** Wraps the text into lines at most width wide, each keeping its styles: a line ends at a line break, else after its last space in reach, else where it is full. */
  public List<class_5481> method_1728(class_5348 text, int width) {
    List<class_2583> styles = new ArrayList<>();
    List<Integer> codePoints = new ArrayList<>();
    text.method_27658((style, string) -> {
      string.codePoints().forEach(codePoint -> {
        styles.add(style);
        codePoints.add(codePoint);
      });
      return java.util.Optional.empty();
    }, class_2583.field_24360);
    List<class_5481> lines = new ArrayList<>();
    int start = 0;
    int space = -1;
    for (int i = 0; i < codePoints.size(); i++) {
      if (codePoints.get(i) == '\n') {
        lines.add(line(styles, codePoints, start, i));
        start = i + 1;
      } else if (6 * (i + 1 - start) > width && i > start) {
        int end = space > start ? space : i;
        lines.add(line(styles, codePoints, start, end));
        start = end == space ? space + 1 : i;
      }
      if (codePoints.get(i) == ' ') {
        space = i;
      }
    }
    lines.add(line(styles, codePoints, start, codePoints.size()));
    return lines;
  }

  private static class_5481 line(List<class_2583> styles, List<Integer> codePoints, int from, int to) {
    return visitor -> {
      for (int i = from; i < to; i++) {
        if (!visitor.accept(i - from, styles.get(i), codePoints.get(i))) {
          return false;
        }
      }
      return true;
    };
  }
  public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) { return draw(plain(text), x, y, matrix); }
  public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) { return draw(text, x, y, matrix); }
  public class_5225 method_27527() { return handler; }
  public String method_27524(String text, int width, boolean backwards) { return null; }
}
