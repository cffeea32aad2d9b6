/*
 * Asks for the daily item list and carries no fields, so read and write leave the buffer
 * untouched; the declared reply is GetDailyItemsResponse.
 */
package net.lanbevel.caseopening.item.daily;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;

@PacketId(-49)
@Authenticated
@Builder
public class GetDailyItemsRequest extends Request<GetDailyItemsResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}
}
