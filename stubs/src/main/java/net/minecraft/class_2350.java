// Stand-in for Minecraft's class_2350 (a direction), host program: only what the mod names.
package net.minecraft;

public enum class_2350 {
  ;

  public float method_10144() { return 0.0F; }
}
