// Stand-in for Minecraft's class_442 (the title screen), host program: only what the mod names.
package net.minecraft;

public class class_442 extends class_437 {
  private boolean field_18222;
  private class_4399 field_2592;
  public class_442() { super(null); }
  protected boolean method_2253() { return false; }
  private final class_766 field_2585 = new class_766();
  public void render(class_332 context, int mouseX, int mouseY, float delta) {
    float fade = field_18222 ? 2.0F : 1.0F;
    field_2585.render(delta, Math.min(fade, 1.0F));
    super.render(context, mouseX, mouseY, delta);
  }
}
