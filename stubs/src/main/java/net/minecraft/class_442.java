// Stand-in for Minecraft's class_442 (the title screen), host program: only what the mod names.
package net.minecraft;

public class class_442 extends class_437 {
  private boolean field_18222;
  private class_4399 field_2592;
  public class_442() { super(null); }
  protected boolean method_2253() { return false; }
  public void render(class_332 context, int mouseX, int mouseY, float delta) {}
}
