// Stand-in for Minecraft's class_435 (the loading screen), host program: only what the mod names.
package net.minecraft;

public class class_435 extends class_437 {
  private int field_2542;
  public class_435() { super(null); }
  public void render(class_332 context, int mouseX, int mouseY, float delta) {}
}
