/*
 * Value pair of an item type string and a registry id, serialized as a string then a var-int; read
 * consumes them in that same order, and equality compares both fields.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
@EqualsAndHashCode
public final class BatchItemEntry {

  private String itemType;
  private int registryId;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(itemType);

    packetBuffer.writeVarInt(registryId);
  }

  public void read(PacketBuffer packetBuffer){
    itemType = packetBuffer.readString();
    registryId = packetBuffer.readVarInt();
  }
}
