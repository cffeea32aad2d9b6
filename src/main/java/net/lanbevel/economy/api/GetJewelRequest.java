package net.lanbevel.economy.api;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.Builder;

/**
 * Asks for the signed-in user's jewel amount; the body is empty.
 */
@PacketId(-117)
@Authenticated
@Builder
public class GetJewelRequest extends Request<GetJewelResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}
}
