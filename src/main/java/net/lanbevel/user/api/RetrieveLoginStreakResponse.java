/*
 * Packet 123 returning an outcome and a jewel count, encoded as the outcome's ordinal then a var
 * int. It also holds StreakState, the per-reward state used by LoginStreakRewardInfo.
 */
package net.lanbevel.user.api;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@PacketId(123)
@Authenticated
@Getter
@Setter
@AllArgsConstructor(staticName = "create")
@NoArgsConstructor
public class RetrieveLoginStreakResponse extends Response {

  private RetrieveState retrieveState;
  private int jewels;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Ordinals 0 and 1 map to SUCCESSFUL and FAILED; appending constants keeps existing values,
    // reordering does not.
    this.retrieveState = RetrieveState.values()[packetBuffer.readVarInt()];
    this.jewels = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.retrieveState.ordinal());
    packetBuffer.writeVarInt(this.jewels);
  }

  public enum RetrieveState {
    SUCCESSFUL,
    FAILED
  }

  public enum StreakState {
    CAN_BE_RETRIEVED,
    IN_FUTURE,
    ALREADY_RETRIEVED,
    NOT_FOUND
  }
}
