/*
 * Reply to LiteCheckAuthRequest holding one outcome State, written as its ordinal in a var-int and
 * read back by indexing values().
 */
package net.lanbevel.protocol.auth;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@PacketId(-89)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class LiteCheckAuthResponse extends Response {

  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Both ends must list the State constants in the same order; 0 decodes as SUCCESSFUL, and a
    // value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
    this.state = State.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.state.ordinal());
  }

  public enum State {
    SUCCESSFUL, INVALID_SESSION, SESSION_SERVERS_DOWN, ERROR_OCCURRED
  }
}
