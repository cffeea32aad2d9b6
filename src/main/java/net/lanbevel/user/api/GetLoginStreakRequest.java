/*
 * Authenticated request packet 120 with no payload: read and write touch nothing, and the reply
 * type is GetLoginStreakResponse.
 */
package net.lanbevel.user.api;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(120)
@Authenticated
public class GetLoginStreakRequest extends Request<GetLoginStreakResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}
}
