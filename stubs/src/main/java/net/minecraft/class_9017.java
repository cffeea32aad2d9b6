// Stand-in for Minecraft's class_9017 (a container widget), host program: only what the mod names.
package net.minecraft;

public abstract class class_9017 extends class_339 {
  public class_9017(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }
  public int method_55442() { return 0; }
  public int method_55443() { return 0; }
}
