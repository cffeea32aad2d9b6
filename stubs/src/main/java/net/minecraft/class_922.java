// Stand-in for Minecraft's class_922 (a living entity renderer), host program: only what the mod names.
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
  protected M field_4737;
  public class_922(class_5617.class_5618 context, M model, float shadowRadius) { super(context); this.field_4737 = model; }
  protected final boolean method_4046(class_3887<T, M> feature) { return false; }
  public M method_4038() { return field_4737; }
  public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {}
  protected boolean method_4055(T entity) { return shouldShowName(entity); }
  protected boolean shouldShowName(T entity) { return false; }
}
