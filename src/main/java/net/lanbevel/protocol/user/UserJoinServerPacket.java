/*
 * Carries a single server name as the whole packet body, sent and received as one string.
 */
package net.lanbevel.protocol.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@PacketId(84)
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class UserJoinServerPacket extends Packet {
  private String serverName;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Read mirrors write exactly, so any field added later must be written and read at the same
    // position on both sides.
    this.serverName = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.serverName);
  }
}
