// Stand-in for Minecraft's class_337 (the boss bar HUD), host program: only what the mod targets.
package net.minecraft;

public class class_337 {
  /** Draws the boss bars that the server shows; the stand-in server shows none. */
  public void render(class_332 context) {}
}
