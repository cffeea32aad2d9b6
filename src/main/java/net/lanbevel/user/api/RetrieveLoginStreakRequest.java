/*
 * Authenticated request packet 122 carrying a single reward index as one var int; the reply type
 * is RetrieveLoginStreakResponse.
 */
package net.lanbevel.user.api;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Authenticated
@PacketId(122)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RetrieveLoginStreakRequest extends Request<RetrieveLoginStreakResponse> {

  /**
   * Sent as is; no range check is made here.
   */
  private int rewardIndex;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.rewardIndex = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.rewardIndex);
  }
}
