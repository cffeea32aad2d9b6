/*
 * Requests active user items for a list of UUIDs and is typed to expect
 * ListActiveUserItemsResponse. The payload is a var-int count followed by that many UUIDs, so a
 * request for two users writes 2 and then two UUIDs.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@PacketId(63)
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Authenticated
public class ListActiveUserItemsRequest extends Request<ListActiveUserItemsResponse> {

  private List<UUID> uuids;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.uuids = new ArrayList<>();
    // The count is read once into l when the loop starts, and each iteration reads one UUID; a
    // count of 0 gives an empty list, not null.
    for (int i = 0, l = packetBuffer.readVarInt(); i < l; i++) {
      this.uuids.add(packetBuffer.readUniqueId());
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.uuids.size());
    for (UUID uuid : this.uuids) {
      packetBuffer.writeUniqueId(uuid);
    }
  }
}
