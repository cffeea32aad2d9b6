// Stand-in for Minecraft's class_711 (the spell particle), host program: only what the mod names.
package net.minecraft;

public class class_711 extends class_4003 {
  private class_4002 field_17870;
  protected class_711(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { super(world, x, y, z, velocityX, velocityY, velocityZ); }
  public void tick() {}
}
