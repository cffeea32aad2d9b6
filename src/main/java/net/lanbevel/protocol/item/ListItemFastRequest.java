/*
 * Requests an item list for a player and is answered by ListItemFastResponse; the fields travel as
 * the player UUID, the enabled-only flag, then the item type ordinal as a varint.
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
@PacketId(-91)
@Authenticated
@Builder(buildMethodName = "build", builderClassName = "ListItemFastRequestBuilder",
    builderMethodName = "newBuilder", setterPrefix = "with", toBuilder = true)
@Accessors(fluent = true)
public class ListItemFastRequest extends Request<ListItemFastResponse> {
  private UUID playerId;
  private boolean onlyEnabled;
  private ItemType type;

  @Override
  public void read(PacketBuffer packetBuffer) {
    playerId = packetBuffer.readUniqueId();
    onlyEnabled = packetBuffer.readBoolean();
    // This is an ordinal lookup, so a value outside ItemType's range throws
    // ArrayIndexOutOfBoundsException; for example, 6 fails with six constants.
    type = ItemType.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(playerId);
    packetBuffer.writeBoolean(onlyEnabled);
    // The type must be non-null; the varint keeps small ordinals such as SPRAY (1) to one byte.
    packetBuffer.writeVarInt(type.ordinal());
  }
}
