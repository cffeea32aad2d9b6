// Stand-in for Minecraft's class_1007 (the player renderer), host program: only what the mod names.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
  public class_1007(class_5617.class_5618 context, boolean slim) { super(context, null, 0.5F); }
  public void method_3936(class_1297 entity, float yaw, float partialTicks, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) {}
  public void method_4054(class_742 player, float yaw, float partialTicks, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) { render(player, yaw, partialTicks, poseStack, multiBufferSource, packedLight); }
  public void render(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {}
  protected void method_3926(class_742 player, class_2561 component, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) { renderNameTag(player, component, poseStack, multiBufferSource, packedLight); }
  protected void renderNameTag(class_742 player, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {}
  private void setModelProperties(class_742 player) {}
}
