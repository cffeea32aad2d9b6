// Stand-in for Minecraft's class_2540 (a packet byte buffer over a Netty buffer), host program: only what the mod names.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
  private ByteBuf field_11695;

  public class_2540(ByteBuf parent) {
    super(parent);
    this.field_11695 = parent;
  }

  public class_2540 method_10814(String string) {
    byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
    int length = bytes.length;
    while ((length & -128) != 0) {
      writeByte(length & 127 | 128);
      length >>>= 7;
    }
    writeByte(length);
    writeBytes(bytes);
    return this;
  }
}
