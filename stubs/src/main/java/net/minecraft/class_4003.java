// Stand-in for Minecraft's class_4003 (a sprite billboard particle), host program: only what the mod names.
package net.minecraft;

public abstract class class_4003 extends class_703 {
  protected float field_17867;
  protected class_1058 sprite;
  protected class_4003(class_638 world, double x, double y, double z) { super(world, x, y, z); }
  protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { super(world, x, y, z, velocityX, velocityY, velocityZ); }
  protected void method_18142(class_4002 spriteProvider) {}
}
