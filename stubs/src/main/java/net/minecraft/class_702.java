// Stand-in for Minecraft's class_702 (the particle manager), host program: only what the mod names.
package net.minecraft;

public class class_702 {
  public void method_3058(class_703 particle) {}
  public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { return null; }
}
