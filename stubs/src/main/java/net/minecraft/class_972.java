// Stand-in for Minecraft's class_972 (the cape feature renderer), host program: only what the mod names.
package net.minecraft;

public class class_972 extends class_3887<class_742, class_591<class_742>> {
  public class_972(class_3883<class_742, class_591<class_742>> context) { super(context); }
  public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) { render(matrices, vertexConsumers, light, player, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch); }
  public void render(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {}
}
