// Stand-in for Minecraft's class_5251 (a text color), host program: only what the mod names.
package net.minecraft;

public class class_5251 {
  public int method_27716() { return 0; }
  public static class_5251 method_27717(int rgb) { return null; }
  public static class_5251 method_27718(class_124 formatting) { return null; }
  public String method_27721() { return null; }
}
