// Stand-in for Minecraft's class_9017, host program: only what the mod names.
package net.minecraft;

public abstract class class_9017 {
  public class_9017(int x, int y, int width, int height, class_2561 message) {}
}
