// Stand-in for Minecraft's class_922 (a living entity renderer), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
  protected M field_4737;
  protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();
  public class_922(class_5617.class_5618 context, M model, float shadowRadius) { super(context); this.field_4737 = model; }
  protected final boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); }
  public M method_4038() { return field_4737; }
  /**
   * As the game draws a living entity: turned to its body's yaw and scaled as its model stands,
   * its feature renderers draw in turn (the model itself draws nothing here), then, where
   * shouldShowName says so, its name tag.
   */
  public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    matrices.method_22903();
    float bodyYaw = class_3532.method_16439(tickDelta, entity.field_6220, entity.field_6283);
    float headYaw = class_3532.method_16439(tickDelta, entity.field_6259, entity.field_6241) - bodyYaw;
    float headPitch = entity.method_5695(tickDelta);
    float animationProgress = entity.field_6012 + tickDelta;
    matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
    matrices.method_22905(-1.0F, -1.0F, 1.0F);
    method_4042(entity, matrices, tickDelta);
    matrices.method_46416(0.0F, -1.501F, 0.0F);
    for (class_3887<T, M> feature : field_4738) {
      feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, animationProgress, headYaw, headPitch);
    }
    matrices.method_22909();
    if (method_4055(entity)) {
      method_3926(entity, entity.method_5476(), matrices, vertexConsumers, light);
    }
  }
  /** Scales the entity as its model stands; the player renderer scales a player to 15/16. */
  protected void method_4042(T entity, class_4587 matrices, float tickDelta) {}
  protected boolean method_4055(T entity) { return shouldShowName(entity); }
  protected boolean shouldShowName(T entity) { return false; }
}
