// Stand-in for Minecraft's class_1921 (a render layer), host program: only what the mod names.
package net.minecraft;

public class class_1921 extends class_4668 {
  public class_1921(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize, boolean hasCrumbling, boolean translucent, Runnable startAction, Runnable endAction) { super(name, startAction, endAction); }
  public static class_1921 method_23572(class_2960 texture) { return null; }
  public static class_1921 method_23577() { return null; }
  public static class_1921 method_23581() { return null; }
  public static class_1921 method_23592(class_2960 texture, boolean translucent) { return null; }
  public static class_1921 method_23576(class_2960 texture) { return null; }
}
