// Stand-in for Minecraft's class_572, host program: only what the mod names.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
  public enum class_573 {
    field_27434, field_3403, field_3405, field_3406, field_3407, field_3408, field_3409, field_3410;
    public boolean method_30156() { return false; }
  }
  public void method_2805(boolean visible) {}
  public class_572.class_573 field_3395;
  public class_572.class_573 field_3399;
  public boolean field_3400;
}
