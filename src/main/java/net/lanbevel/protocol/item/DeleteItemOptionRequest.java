/*
 * Asks to remove the option stored under a key on one item, named by its id and type; the frame is
 * an int id, the type's ordinal as an int, then the key string.
 */
package net.lanbevel.protocol.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Builder(toBuilder = true, builderMethodName = "newBuilder", builderClassName = "DeleteItemOptionRequestBuilder", setterPrefix = "with")
@PacketId(17)
@Authenticated
@Accessors(fluent = true)
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class DeleteItemOptionRequest extends Request<DeleteItemOptionResponse> {
  private int itemId;
  private ItemType itemType;
  private String key;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.itemId = packetBuffer.readInt();
    // The ordinal is used as an array index, so both sides need the same ItemType constant order;
    // an out-of-range value throws ArrayIndexOutOfBoundsException.
    this.itemType = ItemType.values()[packetBuffer.readInt()];
    this.key = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeInt(itemId);
    packetBuffer.writeInt(itemType.ordinal());
    packetBuffer.writeString(key);
  }
}
