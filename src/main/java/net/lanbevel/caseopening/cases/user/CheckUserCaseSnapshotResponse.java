/*
 * Holds a response with one flag, collected. write sends it as a single boolean, and read restores
 * it.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@PacketId(value = -32)
@Authenticated
@Builder
public class CheckUserCaseSnapshotResponse extends Response {

  @Getter
  @Setter
  private boolean collected;

  public CheckUserCaseSnapshotResponse(boolean collected) {
    this.collected = collected;
  }

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Reads exactly one boolean, which matches the single value that write puts on the wire.
    collected = packetBuffer.readBoolean();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeBoolean(collected);
  }
}
