/*
 * Carries one user UUID as an authenticated request with packet id -125, whose generic type ties
 * it to GetFavouriteServerResponse. write puts the UUID into the buffer and read takes it back
 * from the same position, so sender and receiver stay symmetric. The builder and toBuilder() let a
 * copy be made with a changed user id without touching the original instance.
 */
package net.lanbevel.protocol.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.UUID;

@PacketId(-125)
@Authenticated
public class GetFavouriteServerRequest extends Request<GetFavouriteServerResponse> {

  private UUID userId;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.userId = packetBuffer.readUniqueId();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // Writes whatever userId holds, so set it through the constructor or builder before sending.
    packetBuffer.writeUniqueId(this.userId);
  }

  public static GetFavouriteServerRequestBuilder newBuilder() {
    return new GetFavouriteServerRequestBuilder();
  }

  public GetFavouriteServerRequestBuilder toBuilder() {
    return new GetFavouriteServerRequestBuilder()
        .withUserId(userId);
  }

  public UUID userId() {
    return this.userId;
  }

  public GetFavouriteServerRequest() {
  }

  public GetFavouriteServerRequest(UUID userId) {
    this.userId = userId;
  }

  public static class GetFavouriteServerRequestBuilder {

    private UUID userId;

    GetFavouriteServerRequestBuilder() {
    }

    public GetFavouriteServerRequest.GetFavouriteServerRequestBuilder withUserId(UUID userId) {
      this.userId = userId;
      return this;
    }

    public GetFavouriteServerRequest build() {
      return new GetFavouriteServerRequest(userId);
    }

    @Override
    public String toString() {
      return "GetFavouriteServerRequest.GetFavouriteServerRequestBuilder(userId=" + this.userId
          + ")";
    }
  }
}
