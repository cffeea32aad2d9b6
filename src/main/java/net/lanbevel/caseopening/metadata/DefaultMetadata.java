/*
 * Carries one key/value string pair and writes or reads it as two consecutive strings, key first,
 * so both sides must keep that order.
 */
package net.lanbevel.caseopening.metadata;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

public abstract class DefaultMetadata {

  private String key;
  private String value;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.key);
    packetBuffer.writeString(this.value);
  }

  public void read(PacketBuffer packetBuffer) {
    this.key = packetBuffer.readString();
    this.value = packetBuffer.readString();
  }

}
