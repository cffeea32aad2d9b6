// Replacement for hydra's PacketBuffer (de.datasecs.hydra, outside code not served): the reads and writes the packets call, over a Netty ByteBuf.
package de.datasecs.hydra.shared.protocol;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Var-ints take 7 bits a byte, low bits first; strings and byte arrays are a var-int length
 * followed by the bytes (strings in UTF-8); a UUID is its two longs, most significant first.
 */
public class PacketBuffer {

  private final ByteBuf buffer;

  public PacketBuffer(ByteBuf buffer) {
    this.buffer = buffer;
  }

  public void writeVarInt(int value) {
    while ((value & ~0x7F) != 0) {
      buffer.writeByte((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    buffer.writeByte(value);
  }

  public int readVarInt() {
    int value = 0;
    for (int shift = 0; shift < 35; shift += 7) {
      byte b = buffer.readByte();
      value |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) return value;
    }
    throw new DecoderException("VarInt is longer than 5 bytes");
  }

  public void writeByteArray(byte[] bytes) {
    writeVarInt(bytes.length);
    buffer.writeBytes(bytes);
  }

  public byte[] readByteArray() {
    int length = readVarInt();
    if (length < 0 || length > buffer.readableBytes()) {
      throw new DecoderException("Byte array length " + length + " exceeds the frame");
    }
    byte[] bytes = new byte[length];
    buffer.readBytes(bytes);
    return bytes;
  }

  public void writeString(String value) {
    writeByteArray(value.getBytes(StandardCharsets.UTF_8));
  }

  public String readString() {
    return new String(readByteArray(), StandardCharsets.UTF_8);
  }

  public void writeUniqueId(UUID uuid) {
    buffer.writeLong(uuid.getMostSignificantBits());
    buffer.writeLong(uuid.getLeastSignificantBits());
  }

  public UUID readUniqueId() {
    return new UUID(buffer.readLong(), buffer.readLong());
  }

  public void writeInt(int value) {
    buffer.writeInt(value);
  }

  public int readInt() {
    return buffer.readInt();
  }

  public void writeLong(long value) {
    buffer.writeLong(value);
  }

  public long readLong() {
    return buffer.readLong();
  }

  public void writeBoolean(boolean value) {
    buffer.writeBoolean(value);
  }

  public boolean readBoolean() {
    return buffer.readBoolean();
  }
}
