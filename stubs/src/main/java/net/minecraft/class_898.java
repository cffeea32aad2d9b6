// Stand-in for Minecraft's class_898 (the entity render dispatcher), host program: only what the mod names.
package net.minecraft;

import java.util.Map;
import org.joml.Quaternionf;

public class class_898 {
  private class_918 field_27759;
  private class_5599 field_27760;
  private class_327 field_4689;
  public Map<class_1299<?>, class_897<?>> field_4696;
  private Map<class_8685.class_7920, class_897<? extends class_1657>> field_4687;
  public Quaternionf method_24197() { return null; }
  public <T extends class_1297> class_897<? super T> method_3953(T entity) { return null; }
  public class_759 method_43336() { return null; }
  public void method_3948(boolean renderShadows) {}
  public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {}
  public double method_23168(class_1297 entity) { return 0.0; }
  public void onResourceManagerReload(class_3300 manager) {}
}
