// Stand-in for Minecraft's class_897 (an entity renderer), host program: only what the mod names.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
  protected class_898 field_4676;
  protected class_897(class_5617.class_5618 context) {}
  public int method_24088(T entity, float partialTicks) { return 0; }
  public class_327 method_3932() { return null; }
  protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {}
  public class_2960 method_3931(T entity) { return null; }
}
