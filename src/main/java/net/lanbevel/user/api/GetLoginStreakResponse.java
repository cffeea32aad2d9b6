/*
 * Packet 121 carrying the current and highest login streak, a reward index and a list of reward
 * entries, all encoded as var ints in a fixed order. read and write must mirror each other field
 * for field, or the peer's decoding shifts.
 */
package net.lanbevel.user.api;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@PacketId(121)
@Authenticated
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetLoginStreakResponse extends Response {

  private int loginStreak;
  private int highestLoginStreak;
  private int streakRewardIndex;
  private List<LoginStreakRewardInfo> rewardInfos;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.loginStreak = packetBuffer.readVarInt();
    this.highestLoginStreak = packetBuffer.readVarInt();
    this.streakRewardIndex = packetBuffer.readVarInt();
    // Count prefix for the list; a count of 0 leaves an empty list, never null.
    int capacity = packetBuffer.readVarInt();
    this.rewardInfos = new ArrayList<>();
    for (int i = 0; i < capacity; i++) {
      LoginStreakRewardInfo entry = LoginStreakRewardInfo.createEmpty();
      entry.read(packetBuffer);
      rewardInfos.add(entry);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.loginStreak);
    packetBuffer.writeVarInt(this.highestLoginStreak);
    packetBuffer.writeVarInt(this.streakRewardIndex);
    // Writing needs rewardInfos set; an instance built without it throws a NullPointerException
    // here.
    packetBuffer.writeVarInt(rewardInfos.size());
    rewardInfos.forEach(loginStreakReward -> loginStreakReward.write(packetBuffer));
  }
}
