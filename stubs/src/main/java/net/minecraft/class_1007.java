// Stand-in for Minecraft's class_1007 (the player renderer), host program: only what the mod names.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
  /** As the game builds it: the player model of the skin's kind (slim arms or not) and, among its feature renderers, the cape's. */
  public class_1007(class_5617.class_5618 context, boolean slim) {
    super(context, new class_591<>(context.method_32167(class_5602.field_27577), slim), 0.5F);
    method_4046(new class_972(this));
  }
  public void method_3936(class_1297 entity, float yaw, float partialTicks, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) { render((class_742) entity, yaw, partialTicks, poseStack, multiBufferSource, packedLight); }
  public void method_4054(class_742 player, float yaw, float partialTicks, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) { render(player, yaw, partialTicks, poseStack, multiBufferSource, packedLight); }
  /** Sets the model's parts for the player, then draws it as a living entity. */
  public void render(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    setModelProperties(player);
    super.method_4054(player, yaw, tickDelta, matrices, vertexConsumers, light);
  }
  protected void method_4042(class_742 player, class_4587 matrices, float tickDelta) { matrices.method_22905(0.9375F, 0.9375F, 0.9375F); }
  protected void method_3926(class_742 player, class_2561 component, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) { renderNameTag(player, component, poseStack, multiBufferSource, packedLight); }
  protected void renderNameTag(class_742 player, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {}
  private void setModelProperties(class_742 player) {}
}
