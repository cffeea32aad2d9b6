/*
 * Describes a jewel payload as an amount plus a default and a hover image hash, encoded as one
 * varint and two strings in the same order by write and read.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
public class DefaultJewelBundle {
  private int amount;
  private String defaultImageHash;
  private String hoverImageHash;

  /**
   * DefaultCaseItem calls this only when its state is JEWELS, directly after the state ordinal.
   */
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.amount);
    packetBuffer.writeString(this.defaultImageHash);
    packetBuffer.writeString(this.hoverImageHash);
  }

  public void read(PacketBuffer packetBuffer) {
    this.amount = packetBuffer.readVarInt();
    this.defaultImageHash = packetBuffer.readString();
    this.hoverImageHash = packetBuffer.readString();
  }
}
