// Stand-in for Minecraft's class_9015 (a score holder), host program: only what the mod names.
package net.minecraft;

public class class_9015 {
  public static class_9015 method_55422(String name) { return null; }
}
