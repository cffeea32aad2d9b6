// Stand-in for Minecraft's class_4003, host program: only what the mod names.
package net.minecraft;

public abstract class class_4003 extends class_703 {
  protected class_4003(class_638 world, double x, double y, double z) { super(world, x, y, z); }
  protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { super(world, x, y, z, velocityX, velocityY, velocityZ); }
  protected void method_18142(class_4002 spriteProvider) {}
  protected float field_17867;
}
