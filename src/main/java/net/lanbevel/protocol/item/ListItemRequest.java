/*
 * Asks for one user's items filtered by type and is answered by ListItemResponse; it sends the
 * user UUID, then the type ordinal.
 */
package net.lanbevel.protocol.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@PacketId(34)
@Authenticated
@Builder(buildMethodName = "build", builderClassName = "ListItemRequestBuilder",
    builderMethodName = "newBuilder", setterPrefix = "with", toBuilder = true)
@Accessors(fluent = true)
public final class ListItemRequest extends Request<ListItemResponse> {
  private UUID userId;
  private ItemType itemType;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.userId = packetBuffer.readUniqueId();
    // The ordinal is a plain int here, not a varint as in ListItemFastRequest, so both sides must
    // use this class's layout; an out-of-range value throws ArrayIndexOutOfBoundsException.
    this.itemType = ItemType.values()[packetBuffer.readInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(this.userId);
    packetBuffer.writeInt(this.itemType.ordinal());
  }
}
