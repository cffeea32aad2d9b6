// Stand-in for Minecraft's class_266 (a scoreboard objective), host program: only what the mod names.
package net.minecraft;

public class class_266 {
  private final class_269 scoreboard;
  private final class_2561 displayName;
  public class_266(class_269 scoreboard, String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType, boolean displayAutoUpdate, Object numberFormat) { this.scoreboard = scoreboard; this.displayName = displayName; }
  public class_2561 method_1114() { return displayName; }
  public class_269 method_1117() { return scoreboard; }
}
