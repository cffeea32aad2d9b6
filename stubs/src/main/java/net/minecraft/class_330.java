// Stand-in for Minecraft's class_330 (the map renderer), host program: only what the mod names.
package net.minecraft;

public class class_330 implements AutoCloseable {
  /** Frees the textures of the maps drawn so far: none are drawn here. */
  public void close() {}
}
