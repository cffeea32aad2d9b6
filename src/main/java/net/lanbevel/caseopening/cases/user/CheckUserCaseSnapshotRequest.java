/*
 * A request with no body whose reply type is CheckUserCaseSnapshotResponse. Both read and write
 * are empty, so only the packet id is sent.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;

@Builder
@PacketId(value = -31)
@Authenticated
public class CheckUserCaseSnapshotRequest extends Request<CheckUserCaseSnapshotResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
  }
}
