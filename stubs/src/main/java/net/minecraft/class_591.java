// Stand-in for Minecraft's class_591 (the player model: biped parts plus sleeves, pants, jacket), host program: only what the mod names.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
  public class_630 field_3479;
  public class_630 field_3482;
  public class_630 field_3483;
  public class_630 field_3484;
  public class_630 field_3486;

  public class_591(class_630 root, boolean thinArms) {
    super(root);
    this.field_3484 = root.field_3661.get("left_sleeve");
    this.field_3486 = root.field_3661.get("right_sleeve");
    this.field_3482 = root.field_3661.get("left_pants");
    this.field_3479 = root.field_3661.get("right_pants");
    this.field_3483 = root.field_3661.get("jacket");
  }
  public void method_2823(class_4587 matrices, class_4588 vertices, int light, int overlay) {}
  public void method_2805(boolean visible) { setAllVisible(visible); }
  public void setAllVisible(boolean visible) {}
  public void setupAnim(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {}
}
