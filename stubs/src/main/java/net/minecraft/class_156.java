// Stand-in for Minecraft's class_156 (the general utilities), host program: only what the mod names.
package net.minecraft;

import java.net.URI;

public class class_156 {
  public static class class_158 {
    public void method_673(URI uri) {}
  }
  public static void method_22320(Throwable t) {}
  public static class_156.class_158 method_668() { return null; }
}
