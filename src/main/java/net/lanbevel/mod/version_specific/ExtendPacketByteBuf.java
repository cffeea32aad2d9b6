/*
 * Gives access, through getParent, to an underlying netty ByteBuf.
 */
package net.lanbevel.mod.version_specific;

import io.netty.buffer.ByteBuf;

public interface ExtendPacketByteBuf {

  ByteBuf getParent();

}
