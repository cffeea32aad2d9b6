// Stand-in for Minecraft's class_5321 (a registry key), host program: only what the mod names.
package net.minecraft;

public class class_5321<T> {
  public class_2960 method_29177() { return null; }
}
