// Stand-in for Minecraft's class_4494 (the GL memory allocator), host program: only what the mod names.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_4494 {
  public static ByteBuffer method_35611(int size) { return null; }
  public static void method_35613(ByteBuffer buffer) {}
}
