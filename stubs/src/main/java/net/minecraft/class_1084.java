// Stand-in for Minecraft's class_1084 (texture metadata (blur, clamp)), host program: only what the mod names.
package net.minecraft;

public class class_1084 {
  public static class_3270<class_1084> field_5344;
  public boolean method_4696() { return false; }
  public boolean method_4697() { return false; }
}
