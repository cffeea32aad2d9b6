// Stand-in for Minecraft's class_765 (the lightmap texture manager), host program: only what the mod names.
package net.minecraft;

public class class_765 {
  public void method_3316() {}
  public void method_3315() {}
}
