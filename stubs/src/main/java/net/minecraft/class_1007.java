// Stand-in for Minecraft's class_1007, host program: only what the mod names.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
  public void method_4054(class_742 player, float yaw, float partialTicks, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) {}
  protected void method_3926(class_742 player, class_2561 component, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) {}
  public void method_3936(class_1297 entity, float yaw, float partialTicks, class_4587 poseStack, class_4597 multiBufferSource, int packedLight) {}
  public class_1007(class_5617.class_5618 context, boolean slim) { super(context, null, 0.5F); }
}
