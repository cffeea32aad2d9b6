/*
 * Response to ActionGetRequest that carries an optional Action behind a leading boolean flag.
 */
package net.lanbevel.protocol.action;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@PacketId(4)
@NoArgsConstructor
@AllArgsConstructor
public class ActionGetResponse extends Response {
  private boolean actionFound;
  private Action action;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.actionFound = packetBuffer.readBoolean();
    if (this.actionFound) {
      this.action = Action.fromBuffer(packetBuffer);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // The flag goes out true only when an action is also present, so a true actionFound with a
    // null action is sent as false and read never expects action bytes that were not written.
    packetBuffer.writeBoolean(this.actionFound && this.action != null);
    if (this.actionFound && this.action != null) {
      this.action.writeToBuffer(packetBuffer);
    }
  }
}
