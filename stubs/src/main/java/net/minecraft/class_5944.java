// Stand-in for Minecraft's class_5944 (a shader program, reached through RenderSystem and class_757), host program: only what the mod names.
package net.minecraft;

public class class_5944 {
  public void close() {}
  public String method_35787() { return null; }
}
