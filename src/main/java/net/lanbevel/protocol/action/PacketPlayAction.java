/*
 * Plain packet, not a request and response pair, carrying only an ActionType encoded as its
 * constant name.
 */
package net.lanbevel.protocol.action;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@PacketId(5)
@NoArgsConstructor
@AllArgsConstructor
public class PacketPlayAction extends Packet {
  private ActionType actionType;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // If the incoming name matches no constant, valueOf throws IllegalArgumentException.
    this.actionType = ActionType.valueOf(packetBuffer.readString());
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.actionType.name());
  }
}
