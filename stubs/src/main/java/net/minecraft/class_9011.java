// Stand-in for Minecraft's class_9011 (a scoreboard entry), host program: only what the mod names.
package net.minecraft;

public class class_9011 {
  public String comp_2127() { return null; }
  public int comp_2128() { return 0; }
  public class_2561 method_55387() { return null; }
}
