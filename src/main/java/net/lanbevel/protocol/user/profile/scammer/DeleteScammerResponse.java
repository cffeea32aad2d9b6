/*
 * Reports the result of a delete as one State ordinal in a var-int, the same encoding the create
 * response uses.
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
@PacketId(79)
@Authenticated
public class DeleteScammerResponse extends Response {

  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Index 1 means NO_SUCH_SCAMMER_PLAYER here but NOT_AUTHENTICATED in CreateScammerResponse, so
    // a value decodes correctly only against this enum.
    state = State.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(state.ordinal());
  }

  /**
   * Constant order is the wire format, so new constants go at the end.
   */
  public static enum State {
    SUCCESSFUL,
    NO_SUCH_SCAMMER_PLAYER,
    NOT_AUTHENTICATED;
  }
}
