// Stand-in for Minecraft's class_4587 (a stack of pose and normal matrices), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
  public static class class_4665 {
    final Matrix4f pose;
    final Matrix3f normal;

    class_4665(Matrix4f pose, Matrix3f normal) {
      this.pose = pose;
      this.normal = normal;
    }

    public Matrix4f method_23761() {
      return pose;
    }

    public Matrix3f method_23762() {
      return normal;
    }
  }

  private Deque<class_4587.class_4665> field_20898 = new ArrayDeque<>();

  public class_4587() {
    field_20898.add(new class_4665(new Matrix4f(), new Matrix3f()));
  }

  public class_4587.class_4665 method_23760() {
    return field_20898.getLast();
  }

  public void method_22903() {
    pushPose();
  }

  public void pushPose() {
    class_4665 top = method_23760();
    field_20898.addLast(new class_4665(new Matrix4f(top.pose), new Matrix3f(top.normal)));
  }

  public void method_22909() {
    popPose();
  }

  public void popPose() {
    field_20898.removeLast();
  }

  public boolean method_22911() {
    return field_20898.size() == 1;
  }

  public void method_34426() {
    class_4665 top = method_23760();
    top.pose.identity();
    top.normal.identity();
  }

  public void method_22904(double x, double y, double z) {
    method_46416((float) x, (float) y, (float) z);
  }

  public void method_46416(float x, float y, float z) {
    method_23760().pose.translate(x, y, z);
  }

  public void method_22905(float x, float y, float z) {
    method_23760().pose.scale(x, y, z);
  }

  public void method_22907(Quaternionf rotation) {
    class_4665 top = method_23760();
    top.pose.rotate(rotation);
    top.normal.rotate(rotation);
  }

  public void method_34425(Matrix4f matrix) {
    method_23760().pose.mul(matrix);
  }
}
