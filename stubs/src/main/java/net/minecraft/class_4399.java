// Stand-in for Minecraft's class_4399 (the realms notifications screen), host program: only what the mod names.
package net.minecraft;

public class class_4399 {
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { render(context, mouseX, mouseY, delta); }
  public void render(class_332 context, int mouseX, int mouseY, float delta) {}
}
