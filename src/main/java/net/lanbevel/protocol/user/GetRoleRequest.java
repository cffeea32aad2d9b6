/*
 * Asks for a user's role as an authenticated request with packet id -72, paired through its
 * generic type with GetRoleResponse. Its only payload is the user's UUID, written and read at the
 * same buffer position. newBuilder() starts empty, while toBuilder() copies the current user id
 * into a new builder.
 */
package net.lanbevel.protocol.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.UUID;

@PacketId(-72)
@Authenticated
public class GetRoleRequest extends Request<GetRoleResponse> {
  private UUID userId;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.userId = packetBuffer.readUniqueId();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(this.userId);
  }

  public static GetRoleRequestBuilder newBuilder() {
    return new GetRoleRequestBuilder();
  }

  public GetRoleRequestBuilder toBuilder() {
    // The new builder shares the same UUID value, and because UUID is immutable, editing the
    // builder cannot affect this request.
    return new GetRoleRequestBuilder().withUserId(userId);
  }

  public UUID userId() {
    return this.userId;
  }

  public GetRoleRequest() {
  }

  public GetRoleRequest(UUID userId) {
    this.userId = userId;
  }

  public static class GetRoleRequestBuilder {

    private UUID userId;

    GetRoleRequestBuilder() {
    }

    public GetRoleRequest.GetRoleRequestBuilder withUserId(UUID userId) {
      this.userId = userId;
      return this;
    }

    public GetRoleRequest build() {
      return new GetRoleRequest(userId);
    }

    @Override
    public String toString() {
      return "GetRoleRequest.GetRoleRequestBuilder(userId=" + this.userId + ")";
    }
  }
}
