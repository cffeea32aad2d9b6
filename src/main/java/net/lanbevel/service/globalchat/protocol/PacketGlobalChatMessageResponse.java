package net.lanbevel.service.globalchat.protocol;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.Builder;
import lombok.Generated;

@PacketId(22)
@Authenticated
public class PacketGlobalChatMessageResponse extends Response {

  private State state;

  private LocalizedMessage customErrorMessage;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.state = State.values()[packetBuffer.readVarInt()];
    if (!state.equals(State.SUCCESS)) {
      this.customErrorMessage = LocalizedMessage.forPacketBuffer(packetBuffer);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.state.ordinal());
    if (!state.equals(State.SUCCESS)) {
      this.customErrorMessage.write(packetBuffer);
    }
  }
  @Builder
  public PacketGlobalChatMessageResponse(State state, LocalizedMessage customErrorMessage) {
    this.state = state;
    this.customErrorMessage = customErrorMessage;
  }

  @Generated
  public PacketGlobalChatMessageResponse() {}

  @Generated
  public State getState() {
    return this.state;
  }

  @Generated
  public LocalizedMessage getCustomErrorMessage() {
    return this.customErrorMessage;
  }


  public enum State {
    SUCCESS,
    FAILED,
    MUTED,
    DELAY,
    CATEGORY_NOT_FOUND
  }
}
