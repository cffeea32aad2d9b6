/*
 * Request packet carrying one Action and answered by ActionPlayResponse; its body is exactly what
 * Action.writeToBuffer produces.
 */
package net.lanbevel.protocol.action;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Authenticated
@PacketId(1)
@NoArgsConstructor
@AllArgsConstructor
public class ActionPlayRequest extends Request<ActionPlayResponse> {
  private Action action;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.action = Action.fromBuffer(packetBuffer);
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // action must be non-null here because it is used without a check, so an instance from the
    // no-arg constructor that was never read cannot be written.
    this.action.writeToBuffer(packetBuffer);
  }
}
