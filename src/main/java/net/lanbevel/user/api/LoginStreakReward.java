/*
 * A reward entry of a streak index and a jewel amount, serialized as two var ints in that order;
 * createEmpty followed by read fills an instance from a buffer.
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
public class LoginStreakReward {

  private int streakIndex;
  private int jewels;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.streakIndex);
    packetBuffer.writeVarInt(this.jewels);
  }

  public void read(PacketBuffer packetBuffer) {
    this.streakIndex = packetBuffer.readVarInt();
    this.jewels = packetBuffer.readVarInt();
  }
}
