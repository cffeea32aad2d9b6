// Stand-in for Minecraft's class_2561 (a chat text: content, style, siblings), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
  Object method_10851();

  List<class_2561> method_10855();

  class_2583 method_10866();

  class_5250 method_27661();

  /** A copy of the content alone, with no style and no siblings. */
  default class_5250 method_27662() {
    return new class_5250(String.valueOf(method_10851()));
  }

  class_5481 method_30937();

  public static class_2561 method_30163(String text) {
    return method_43470(text);
  }

  public static class_5250 method_43469(String key, Object... args) {
    return new class_5250(key);
  }

  public static class_5250 method_43470(String text) {
    return new class_5250(text);
  }

  public static class_5250 method_43473() {
    return new class_5250("");
  }
}
