/*
 * Encodes and decodes one duplicated-item record on a PacketBuffer. write emits itemId and amount
 * as var-ints around the itemType string, and read consumes them in that same order, so the two
 * methods must change together.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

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
public class DuplicatedItemEntry {

  private int itemId;
  private String itemType;
  private int amount;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(itemId);
    packetBuffer.writeString(itemType);
    packetBuffer.writeVarInt(amount);
  }

  public void read(PacketBuffer packetBuffer) {
    itemId = packetBuffer.readVarInt();
    itemType = packetBuffer.readString();
    amount = packetBuffer.readVarInt();
  }
}
