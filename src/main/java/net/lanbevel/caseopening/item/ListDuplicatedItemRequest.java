/*
 * Asks for the duplicated item list as a request with an empty body, paired through its type
 * parameter with ListDuplicatedItemResponse; neither read nor write touches the buffer.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.Builder;
import lombok.NoArgsConstructor;

@PacketId(-38)
@Builder
@NoArgsConstructor
@Authenticated
public class ListDuplicatedItemRequest extends Request<ListDuplicatedItemResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }
}
