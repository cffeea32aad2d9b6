// Stand-in for Minecraft's class_4587, host program: only what the mod names.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Matrix4f;
import org.joml.Matrix3f;
import java.util.Deque;

public class class_4587 {
  public static class class_4665 {
    public Matrix4f method_23761() { return null; }
    public Matrix3f method_23762() { return null; }
  }
  public void method_22905(float f, float g, float h) {}
  public void method_22904(double d, double e, double f) {}
  public class_4587.class_4665 method_23760() { return null; }
  public void method_22903() {}
  public void method_22909() {}
  public void method_22907(Quaternionf rotationQuaternion) {}
  private Deque<class_4587.class_4665> field_20898;
  public void method_22911() {}
  public void method_34426() {}
  public void method_46416(float x, float y, float z) {}
}
