// Stand-in for Minecraft's class_7637 (the last-seen message collector), host program: only what the mod names.
package net.minecraft;

public class class_7637 {
  public static class class_7816 {
    public Object comp_1073() { return null; }
    public Object comp_1074() { return null; }
  }
  public class_7637.class_7816 method_46266() { return new class_7637.class_7816(); }
}
