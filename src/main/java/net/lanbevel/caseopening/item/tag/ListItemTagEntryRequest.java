/*
 * Requests the tag entries together with their items. It has no payload, so both codec methods are
 * empty, and the reply type is ListItemTagEntryResponse.
 */
package net.lanbevel.caseopening.item.tag;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;

@PacketId(-41)
@Authenticated
@Builder
public class ListItemTagEntryRequest extends Request<ListItemTagEntryResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}
}
