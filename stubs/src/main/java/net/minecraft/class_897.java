// Stand-in for Minecraft's class_897 (an entity renderer), host program: only what the mod names.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
  protected class_898 field_4676;
  private final class_327 font;
  protected class_897(class_5617.class_5618 context) {
    this.field_4676 = context.method_32166();
    this.font = context.method_32171();
  }
  public int method_24088(T entity, float partialTicks) { return 0; }
  public class_327 method_3932() { return font; }
  /** Draws the entity; the stand-in's renderers draw nothing of their own. */
  public void method_3936(class_1297 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {}
  protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {}
  public class_2960 method_3931(T entity) { return null; }
}
