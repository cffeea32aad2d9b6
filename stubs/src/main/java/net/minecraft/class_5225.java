// Stand-in for Minecraft's class_5225 (the text handler), host program: only what the mod names.
package net.minecraft;

public class class_5225 {
  /**
   * The style of the character at x, each glyph 6 pixels wide as the text renderer draws it; null
   * past the end.
   */
  public class_2583 method_30876(class_5481 text, int x) {
    class_2583[] at = {null};
    int[] left = {x};
    text.accept((index, style, codePoint) -> {
      left[0] -= 6;
      if (left[0] < 0) {
        at[0] = style;
        return false;
      }
      return true;
    });
    return at[0];
  }
}
