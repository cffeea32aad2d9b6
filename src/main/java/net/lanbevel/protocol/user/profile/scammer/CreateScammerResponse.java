/*
 * Returns the outcome of a create request as a single State, encoded as its ordinal in a var-int.
 */
package net.lanbevel.protocol.user.profile.scammer;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@NoArgsConstructor
@AllArgsConstructor
@PacketId(77)
@Authenticated
public class CreateScammerResponse extends Response {

  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A received 0, 1 or 2 maps to SUCCESSFUL, NOT_AUTHENTICATED or ALREADY_EXISTS; any other
    // value throws ArrayIndexOutOfBoundsException.
    state = State.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // state must be set here, because calling ordinal on null throws NullPointerException.
    packetBuffer.writeVarInt(state.ordinal());
  }

  public static enum State {
    SUCCESSFUL,
    NOT_AUTHENTICATED,
    ALREADY_EXISTS;
  }
}
