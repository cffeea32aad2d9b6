// Stand-in for Minecraft's class_4399, host program: only what the mod names.
package net.minecraft;

public class class_4399 {
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
}
