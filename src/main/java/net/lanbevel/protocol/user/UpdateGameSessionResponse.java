/*
 * Tells the sender of an UpdateGameSessionRequest how the update went, using packet id -124 and
 * one State value. The state travels as its enum ordinal in an int, so its meaning on the wire
 * depends on the order of the constants in State.
 */
package net.lanbevel.protocol.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

@PacketId(-124)
@Authenticated
public class UpdateGameSessionResponse extends Response {

  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Indexes State.values() with the received int, so only 0 to 2 map to a constant. For example,
    // 2 yields SUCCESSFUL, while a value outside that range makes the array access throw.
    this.state = State.values()[packetBuffer.readInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeInt(this.state.ordinal());
  }

  public static UpdateGameSessionResponseBuilder newBuilder() {
    return new UpdateGameSessionResponseBuilder();
  }

  public UpdateGameSessionResponseBuilder toBuilder() {
    return new UpdateGameSessionResponseBuilder().withState(state);
  }

  public State state() {
    return this.state;
  }

  public UpdateGameSessionResponse() {
  }

  public UpdateGameSessionResponse(State state) {
    this.state = state;
  }

  /**
   * Constant order is part of the wire format. Adding constants at the end keeps the old ordinals,
   * but reordering them changes what each int means.
   */
  public enum State {
    NOT_AUTHENTICATED,
    NO_SUCH_USER,
    SUCCESSFUL;
  }

  public static class UpdateGameSessionResponseBuilder {

    private State state;

    UpdateGameSessionResponseBuilder() {
    }

    public UpdateGameSessionResponse.UpdateGameSessionResponseBuilder withState(
        UpdateGameSessionResponse.State state) {
      this.state = state;
      return this;
    }

    public UpdateGameSessionResponse build() {
      return new UpdateGameSessionResponse(this.state);
    }

    @Override
    public String toString() {
      return "UpdateGameSessionResponse.UpdateGameSessionResponseBuilder(state=" + this.state + ")";
    }
  }
}
