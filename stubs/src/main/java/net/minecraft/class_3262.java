// Stand-in for Minecraft's class_3262, host program: only what the mod names.
package net.minecraft;

public interface class_3262 {
  public interface class_7664 {
  }

  public String method_14409();
}
