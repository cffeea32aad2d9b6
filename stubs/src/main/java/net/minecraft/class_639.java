// Stand-in for Minecraft's class_639 (a server address), host program: only what the mod names.
package net.minecraft;

public class class_639 {
  public static class_639 method_2950(String address) { return null; }
}
