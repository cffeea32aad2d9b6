/*
 * Request packet with id -77 that asks for a ListExchangeableItemResponse and carries no payload,
 * so read and write consume and produce no bytes; the generic parameter ties it to that response
 * type.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Authenticated
@PacketId(-77)
@NoArgsConstructor
@Builder
public class ListExchangeableItemRequest extends Request<ListExchangeableItemResponse> {
  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }
}
