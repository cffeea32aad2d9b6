// Stand-in for Minecraft's class_2561, host program: only what the mod names.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
  default String getString() { return null; }
  default Object method_10851() { return null; }
  default List<class_2561> method_10855() { return null; }
  default class_2583 method_10866() { return null; }
  default class_5250 method_27661() { return null; }
  default class_5481 method_30937() { return null; }
  public static class_2561 method_30163(String text) { return null; }
  public static class_5250 method_43469(String key, Object... args) { return null; }
  public static class_5250 method_43470(String text) { return null; }
  public static class_5250 method_43473() { return null; }
}
