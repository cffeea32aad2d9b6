// Stand-in for Minecraft's class_1078 (the text language direction helper), host program: only what the mod names.
package net.minecraft;

public class class_1078 {
  public static class_1078 method_10517() { return null; }
  public class_5481 method_30934(class_5348 text) { return null; }
}
