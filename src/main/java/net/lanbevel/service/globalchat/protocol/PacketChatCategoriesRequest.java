/*
 * An authenticated request with no payload that asks for the category list and is answered by a
 * categories response; the packet's arrival alone is the request.
 */
package net.lanbevel.service.globalchat.protocol;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(25)
@Authenticated
public class PacketChatCategoriesRequest extends Request<PacketChatCategoriesResponse> {

  /**
   * Reading nothing matches the empty write below, so any field added later must be read and
   * written in the same order.
   */
  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }

}
