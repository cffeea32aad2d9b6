// Stand-in for Minecraft's class_355 (the player list HUD), host program: only what the mod names.
package net.minecraft;

public class class_355 {
  private boolean field_2158;
  private class_310 field_2155;
  protected class_2561 method_27538(class_640 networkPlayerInfo, class_5250 name) { return null; }
  public void method_1921(boolean visible) {}
  public class_2561 getNameForDisplay(class_640 entry) { return entry.method_2971(); }
  public void render(class_332 context, int scaledWindowWidth, class_269 scoreboard, class_266 objective) {}
  protected void renderPingIcon(class_332 context, int width, int x, int y, class_640 entry) {}
}
