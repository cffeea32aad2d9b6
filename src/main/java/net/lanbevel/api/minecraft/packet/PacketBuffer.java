package net.lanbevel.api.minecraft.packet;

import io.netty.buffer.ByteBuf;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The bytes of a received custom payload, in the game's buffer.
 */
@Getter
@RequiredArgsConstructor
public class PacketBuffer {

  private final ByteBuf buffer;

}
