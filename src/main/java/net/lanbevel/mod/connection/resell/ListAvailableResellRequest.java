/*
 * Asks the server for the list of resellable items. The packet has no payload, so read and write
 * do nothing, and the packet id alone marks the request.
 */
package net.lanbevel.mod.connection.resell;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(-55)
@Authenticated
public class ListAvailableResellRequest extends Request<ListAvailableResellResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}
}
