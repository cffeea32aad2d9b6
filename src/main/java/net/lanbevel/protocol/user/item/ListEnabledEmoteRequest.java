/*
 * Request with an empty body, answered by ListEnabledEmoteResponse.
 */
package net.lanbevel.protocol.user.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(-75)
@Authenticated
public class ListEnabledEmoteRequest extends Request<ListEnabledEmoteResponse> {
  /**
   * Nothing is read or written, so the packet id alone signals the request and no user id is sent.
   */
  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}
}
