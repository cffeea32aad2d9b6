/*
 * Reply to ActionPlayRequest holding one outcome State, sent as the constant's ordinal in a
 * var-int.
 */
package net.lanbevel.protocol.action;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@PacketId(2)
@NoArgsConstructor
@AllArgsConstructor
public class ActionPlayResponse extends Response {
  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The number indexes values() directly, so both ends need the same constants in the same
    // order; 1 reads back as NOT_PERMITTED, and anything outside 0 to 3 throws
    // ArrayIndexOutOfBoundsException.
    this.state = State.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.state.ordinal());
  }

  public enum State {
    SUCCESSFUL,
    NOT_PERMITTED,
    INVALID_ACTION_DATA,
    ERROR
  }
}
