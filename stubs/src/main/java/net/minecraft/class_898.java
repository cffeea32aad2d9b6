// Stand-in for Minecraft's class_898 (the entity render dispatcher), host program: only what the mod names.
package net.minecraft;

import java.util.Map;
import org.joml.Quaternionf;

public class class_898 {
  private class_918 field_27759;
  private class_5599 field_27760;
  private class_327 field_4689;
  public Map<class_1299<?>, class_897<?>> field_4696 = Map.of();
  private Map<class_8685.class_7920, class_897<? extends class_1657>> field_4687 = Map.of();
  private class_4184 camera;
  public class_898(class_918 itemRenderer, class_327 font, class_5599 entityModels) {
    this.field_27759 = itemRenderer;
    this.field_4689 = font;
    this.field_27760 = entityModels;
  }
  /** Takes the frame's camera, before the world's entities are drawn. */
  public void method_3941(class_1937 world, class_4184 camera, class_1297 target) { this.camera = camera; }
  public Quaternionf method_24197() { return camera.method_23767(); }
  /** A player's renderer is the one for its skin's model; the stand-in's world holds no other entities. */
  @SuppressWarnings("unchecked")
  public <T extends class_1297> class_897<? super T> method_3953(T entity) {
    if (entity instanceof class_742 player) {
      class_897<? extends class_1657> renderer = field_4687.get(player.method_52814().comp_1629());
      return (class_897<? super T>) (renderer != null ? renderer : field_4687.get(class_8685.class_7920.field_41123));
    }
    return null;
  }
  public class_759 method_43336() { return null; }
  public void method_3948(boolean renderShadows) {}
  /** Draws the entity at x, y, z from the camera through its renderer. */
  public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    matrices.method_22903();
    matrices.method_22904(x, y, z);
    method_3953(entity).method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    matrices.method_22909();
  }
  public double method_23168(class_1297 entity) {
    class_243 from = camera.method_19326();
    double x = entity.method_23317() - from.field_1352, y = entity.method_23318() - from.field_1351, z = entity.method_23321() - from.field_1350;
    return x * x + y * y + z * z;
  }
  /** On a resource reload the renderers are built anew, with a context of this dispatcher's. */
  public void onResourceManagerReload(class_3300 manager) {
    class_5617.class_5618 context = new class_5617.class_5618(this, field_27759, class_310.method_1551().method_1541(), method_43336(), manager, field_27760, field_4689);
    field_4696 = class_5619.method_32176(context);
    field_4687 = class_5619.method_32177(context);
  }
}
