/*
 * A request with no body whose reply type is GetCasesResponse. read and write move no bytes, so
 * the packet id alone identifies it.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;

@Builder
@PacketId(value = 110)
@Authenticated
public class GetCasesRequest extends Request<GetCasesResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }
}
