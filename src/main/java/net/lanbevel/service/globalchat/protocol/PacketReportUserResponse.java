package net.lanbevel.service.globalchat.protocol;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.Builder;
import lombok.Generated;

@PacketId(24)
@Authenticated
public class PacketReportUserResponse extends Response {

  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.state = State.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.state.ordinal());
  }
  @Builder
  public PacketReportUserResponse(State state) {
    this.state = state;
  }

  @Generated
  public PacketReportUserResponse() {}

  @Generated
  public State getState() {
    return this.state;
  }

  public enum State {
    SUCCESS,
    DELAY,
    USER_NOT_FOUND,
    CATEGORY_NOT_FOUND
  }
}
