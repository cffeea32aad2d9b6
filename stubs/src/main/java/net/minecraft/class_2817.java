// Stand-in for Minecraft's class_2817 (the custom payload packet), host program: only what the mod names.
package net.minecraft;

public class class_2817 implements class_2596 {
  private final class_8710 payload;
  public class_2817(class_8710 payload) { this.payload = payload; }
}
