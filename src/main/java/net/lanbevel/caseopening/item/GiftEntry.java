/*
 * Serialises one gift record as a UUID, a name string, a registryId var-int and an itemType
 * string, with read expecting exactly the order write produces.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GiftEntry {

  private UUID uniqueId;
  private String name;
  private int registryId;
  private String itemType;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(uniqueId);
    packetBuffer.writeString(name);
    packetBuffer.writeVarInt(registryId);
    packetBuffer.writeString(itemType);
  }

  /**
   * Overwrites every field of this instance, so a reused entry keeps nothing from an earlier read.
   */
  public void read(PacketBuffer packetBuffer) {
    this.uniqueId = packetBuffer.readUniqueId();
    this.name = packetBuffer.readString();
    this.registryId = packetBuffer.readVarInt();
    this.itemType = packetBuffer.readString();
  }
}
