// Stand-in for Minecraft's class_3419 (a sound category), host program: only what the mod names.
package net.minecraft;

public enum class_3419 {
  ;

  public String method_14840() { return null; }
}
