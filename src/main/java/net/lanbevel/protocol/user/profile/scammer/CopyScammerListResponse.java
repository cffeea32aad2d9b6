/*
 * Answers CopyScammerListRequest with one status value. The value is sent as the enum's ordinal in
 * a plain int, not in the var-int that the other responses here use.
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

@PacketId(-63)
@Authenticated
@Getter
@Accessors(fluent = true)
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@NoArgsConstructor
@AllArgsConstructor
public class CopyScammerListResponse extends Response {
  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The received int indexes values(), so anything outside 0..2 throws
    // ArrayIndexOutOfBoundsException.
    state = State.values()[packetBuffer.readInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeInt(state.ordinal());
  }

  /**
   * Constants travel by position, so reordering them changes what the peer decodes.
   */
  public static enum State {
    SUCCESSFUL,
    NOT_AUTHORIZED,
    NO_SUCH_USER
  }
}
