/*
 * Reports played time for a server as an authenticated request with packet id -123, answered by
 * UpdateGameSessionResponse. Its payload is a server address string followed by a long of extra
 * played time. Both fields can be set through the two-argument constructor or the builder.
 * toBuilder() copies them, so a changed copy can be sent without touching the original.
 */
package net.lanbevel.protocol.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(-123)
@Authenticated
public class UpdateGameSessionRequest extends Request<UpdateGameSessionResponse> {
  private String serverIp;
  /**
   * No unit is fixed here. The value is sent as a signed 64-bit long, and a negative value is not
   * rejected by this class.
   */
  private long additionalPlayedTime;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The order must match write, string first and then the long, or the two sides would decode
    // different fields.
    this.serverIp = packetBuffer.readString();
    this.additionalPlayedTime = packetBuffer.readLong();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.serverIp);
    packetBuffer.writeLong(this.additionalPlayedTime);
  }

  public static UpdateGameSessionRequestBuilder newBuilder() {
    return new UpdateGameSessionRequestBuilder();
  }

  public UpdateGameSessionRequestBuilder toBuilder() {
    return new UpdateGameSessionRequestBuilder()
        .withServerIp(serverIp)
        .withAdditionalPlayedTime(additionalPlayedTime);
  }

  public String serverIp() {
    return this.serverIp;
  }

  public long additionalPlayedTime() {
    return this.additionalPlayedTime;
  }

  public UpdateGameSessionRequest() {
  }

  public UpdateGameSessionRequest(String serverIp, long additionalPlayedTime) {
    this.serverIp = serverIp;
    this.additionalPlayedTime = additionalPlayedTime;
  }

  public static class UpdateGameSessionRequestBuilder {

    private String serverIp;
    private long additionalPlayedTime;

    UpdateGameSessionRequestBuilder() {
    }

    public UpdateGameSessionRequest.UpdateGameSessionRequestBuilder withServerIp(String serverIp) {
      this.serverIp = serverIp;
      return this;
    }

    public UpdateGameSessionRequest.UpdateGameSessionRequestBuilder withAdditionalPlayedTime(
        long additionalPlayedTime) {
      this.additionalPlayedTime = additionalPlayedTime;
      return this;
    }

    public UpdateGameSessionRequest build() {
      return new UpdateGameSessionRequest(this.serverIp, this.additionalPlayedTime);
    }

    @Override
    public String toString() {
      return "UpdateGameSessionRequest.UpdateGameSessionRequestBuilder(serverIp=" + this.serverIp
          + ", additionalPlayedTime=" + this.additionalPlayedTime + ")";
    }
  }
}
