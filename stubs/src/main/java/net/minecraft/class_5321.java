// Stand-in for Minecraft's class_5321 (a registry key), host program: only what the mod names.
package net.minecraft;

public class class_5321<T> {
  private final class_2960 value;
  public class_5321(class_2960 value) { this.value = value; }
  public class_2960 method_29177() { return value; }
}
