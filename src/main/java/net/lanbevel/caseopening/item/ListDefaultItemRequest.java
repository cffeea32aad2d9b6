/*
 * Asks for the default item list and carries no payload, so read and write both do nothing and
 * only the packet id and the expected ListDefaultItemResponse type identify it.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.Builder;
import lombok.NoArgsConstructor;

@PacketId(-78)
@Builder
@NoArgsConstructor
@Authenticated
public class ListDefaultItemRequest extends Request<ListDefaultItemResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }
}
