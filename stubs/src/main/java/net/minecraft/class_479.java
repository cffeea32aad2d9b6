// Stand-in for Minecraft's class_479 (the crafting screen), host program: only what the mod names.
package net.minecraft;

public class class_479 extends class_465<class_1707> {
  private boolean field_2877;
  private class_507 field_2880;
  public class_479(class_1707 handler, class_1661 inventory, class_2561 title) { super(handler, inventory, title); }
  protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int button) { return false; }
  public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
}
