// Stand-in for Minecraft's class_5481 (text as a sequence of styled code points), host program: only what the mod names.
package net.minecraft;

public interface class_5481 {
  boolean accept(class_5224 visitor);

  public static class_5481 method_30741(int codePoint, class_2583 style) {
    return visitor -> visitor.accept(0, style, codePoint);
  }

  public static class_5481 method_30742(class_5481 first, class_5481 second) {
    return visitor -> first.accept(visitor) && second.accept(visitor);
  }

  public static class_5481 method_30747(String string, class_2583 style) {
    return visitor -> {
      for (int i = 0; i < string.length(); ) {
        int codePoint = string.codePointAt(i);
        if (!visitor.accept(i, style, codePoint)) {
          return false;
        }
        i += Character.charCount(codePoint);
      }
      return true;
    };
  }

  public static class_5481 method_34905() {
    return visitor -> true;
  }
}
