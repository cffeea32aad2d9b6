/*
 * Holds a response with one State value, sent as the enum's ordinal in a var-int.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@PacketId(value = -24)
@Authenticated
@Builder
public class GetDefaultUserCaseInfoResponse extends Response {

  /**
   * The wire value is the position in this list, so BOTH is 1. Reordering or removing constants
   * would change what existing numbers decode to.
   */
  public enum State {
    ONLY_CASE_PAGE,
    BOTH,
    NOTHING;
  }

  @Getter
  @Setter
  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Indexes values() with the received number. A number of 3 or more, or a negative one, has no
    // constant and throws ArrayIndexOutOfBoundsException.
    state = State.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(state.ordinal());
  }
}
