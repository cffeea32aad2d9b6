/*
 * Request packet with id -52 that expects a SendGiftResponse and carries a UUID, an item type
 * string and a varint item id. read consumes the fields in exactly the order write emits them, so
 * adding or moving a field means changing both methods together.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.UUID;

@Authenticated
@PacketId(-52)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class SendGiftRequest extends Request<SendGiftResponse> {

  private UUID uniqueId;
  private String itemType;
  private int itemId;

  @Override
  public void read(PacketBuffer packetBuffer) {
    uniqueId = packetBuffer.readUniqueId();
    itemType = packetBuffer.readString();
    itemId = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(uniqueId);
    packetBuffer.writeString(itemType);
    packetBuffer.writeVarInt(itemId);
  }
}
