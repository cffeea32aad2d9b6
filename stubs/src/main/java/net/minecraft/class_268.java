// Stand-in for Minecraft's class_268 (a scoreboard team), host program: only what the mod names.
package net.minecraft;

public class class_268 extends class_270 {
  public static class_5250 method_1142(class_270 team, class_2561 name) { return null; }
  public class_124 method_1202() { return null; }
}
