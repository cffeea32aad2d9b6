// Stand-in for Minecraft's class_289 (the tessellator), host program: only what the mod names.
package net.minecraft;

public class class_289 {
  private static final class_289 instance = new class_289();
  private final class_287 buffer = new class_287();
  public static class_289 method_1348() { return instance; }
  public class_287 method_1349() { return buffer; }
  public void method_1350() {}
}
