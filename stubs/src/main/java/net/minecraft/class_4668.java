// Stand-in for Minecraft's class_4668 (a render phase), host program: only what the mod names.
package net.minecraft;

public class class_4668 {
  public static class class_4685 extends class_4668 {
    public class_4685(String name, Runnable beginAction, Runnable endAction) { super(name, beginAction, endAction); }
  }
  protected final String field_21363;
  public class_4668(String name, Runnable beginAction, Runnable endAction) { this.field_21363 = name; }
}
