// Stand-in for Minecraft's class_703, host program: only what the mod names.
package net.minecraft;

public abstract class class_703 {
  protected class_703(class_638 world, double x, double y, double z) {}
  protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { this(world, x, y, z); }
  public void method_3085() {}
}
