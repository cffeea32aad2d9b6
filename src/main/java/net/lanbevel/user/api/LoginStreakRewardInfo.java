/*
 * Pairs a reward with its state, writing the reward's two var ints followed by the state's
 * ordinal.
 */
package net.lanbevel.user.api;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor(staticName = "createEmpty")
@AllArgsConstructor(staticName = "create")
@Builder
public class LoginStreakRewardInfo {

  private LoginStreakReward loginStreakReward;
  private RetrieveLoginStreakResponse.StreakState retrieveState;

  public void write(PacketBuffer packetBuffer) {
    this.loginStreakReward.write(packetBuffer);
    packetBuffer.writeVarInt(retrieveState.ordinal());
  }

  public void read(PacketBuffer packetBuffer) {
    this.loginStreakReward = LoginStreakReward.createEmpty();
    this.loginStreakReward.read(packetBuffer);
    // The state travels as its ordinal, so reordering the StreakState constants changes the wire
    // meaning; an ordinal outside 0..3 throws ArrayIndexOutOfBoundsException.
    this.retrieveState =
        RetrieveLoginStreakResponse.StreakState.values()[packetBuffer.readVarInt()];
  }
}
