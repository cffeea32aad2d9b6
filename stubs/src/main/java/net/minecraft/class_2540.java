// Stand-in for Minecraft's class_2540, host program: only what the mod names.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
  private ByteBuf field_11695;
}
