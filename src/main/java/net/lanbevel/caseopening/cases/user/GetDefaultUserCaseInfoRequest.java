/*
 * A request with no body whose reply type is GetDefaultUserCaseInfoResponse. read and write move
 * no bytes, so the packet id alone marks it.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;

@Builder
@PacketId(value = -25)
@Authenticated
public class GetDefaultUserCaseInfoRequest extends Request<GetDefaultUserCaseInfoResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
  }
}
