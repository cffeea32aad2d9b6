// Stand-in for Minecraft's class_340 (the debug overlay), host program: only what the game loop calls.
package net.minecraft;

public class class_340 {
  private long lastFrameNanos;

  public void logFrameDuration(long nanos) {
    lastFrameNanos = nanos;
  }
}
