// Stand-in for Minecraft's class_3515 (the network encryption utilities), host program: only what the mod names.
package net.minecraft;

public class class_3515 {
  public static class class_7426 {
    public static long method_43531() { return 0; }
  }
}
