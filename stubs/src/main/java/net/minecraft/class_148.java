// Stand-in for Minecraft's class_148 (a crash exception), host program: only what the mod names.
package net.minecraft;

public class class_148 extends RuntimeException {
  public class_128 method_631() { return null; }
}
