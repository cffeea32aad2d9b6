/*
 * Request with no payload, answered by CheckNewCaseResponse; read and write are both empty, so the
 * packet's body carries no fields at all.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.Builder;

@Builder
@PacketId(-118)
@Authenticated
public class CheckNewCaseRequest extends Request<CheckNewCaseResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }
}
