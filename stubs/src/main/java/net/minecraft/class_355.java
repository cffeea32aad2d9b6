// Stand-in for Minecraft's class_355, host program: only what the mod names.
package net.minecraft;

public class class_355 {
  protected class_2561 method_27538(class_640 networkPlayerInfo, class_5250 name) { return null; }
  private boolean field_2158;
  private class_310 field_2155;
  public void method_1921(boolean visible) {}
}
