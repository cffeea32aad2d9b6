// Stand-in for Minecraft's class_420 (the direct connect screen), host program: only what the mod names.
package net.minecraft;

public class class_420 extends class_437 {
  private class_342 field_2463;
  private class_437 field_21790;
  public class_420() { super(null); }
  protected void init() {}
  public void removed() {}
  public void render(class_332 context, int mouseX, int mouseY, float delta) {}
}
