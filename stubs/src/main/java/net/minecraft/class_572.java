// Stand-in for Minecraft's class_572 (the biped model), host program: only what the mod names.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
  public enum class_573 {
    field_27434, field_3403, field_3405, field_3406, field_3407, field_3408, field_3409, field_3410;
    public boolean method_30156() { return false; }
  }
  public class_630 field_3398;
  public class_630 field_3394;
  public class_630 field_3391;
  public class_630 field_3401;
  public class_630 field_27433;
  public class_630 field_3392;
  public class_630 field_3397;
  public class_572.class_573 field_3395;
  public class_572.class_573 field_3399;
  public boolean field_3400;
  public class_572(class_630 root) {
    super(class_1921::method_23572);
    this.field_3398 = root.field_3661.get("head");
    this.field_3394 = root.field_3661.get("hat");
    this.field_3391 = root.field_3661.get("body");
    this.field_3401 = root.field_3661.get("right_arm");
    this.field_27433 = root.field_3661.get("left_arm");
    this.field_3392 = root.field_3661.get("right_leg");
    this.field_3397 = root.field_3661.get("left_leg");
  }
  public void method_2805(boolean visible) {}
}
