/*
 * Returns a role as a single string under packet id -71, the counterpart to GetRoleRequest. write
 * stores the role with writeString and read fetches it with readString, so the wire format is just
 * that one string.
 */
package net.lanbevel.protocol.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

@PacketId(-71)
@Authenticated
public class GetRoleResponse extends Response {

  /**
   * Kept as free text, and nothing here limits which role names are valid, so callers must check
   * the value themselves.
   */
  private String role;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.role = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.role);
  }

  public static GetRoleResponseBuilder newBuilder() {
    return new GetRoleResponseBuilder();
  }

  public GetRoleResponseBuilder toBuilder() {
    return new GetRoleResponseBuilder().withRole(role);
  }

  public String role() {
    return this.role;
  }

  public GetRoleResponse() {
  }

  public GetRoleResponse(String role) {
    this.role = role;
  }

  public static class GetRoleResponseBuilder {

    private String role;

    GetRoleResponseBuilder() {
    }

    public GetRoleResponse.GetRoleResponseBuilder withRole(String role) {
      this.role = role;
      return this;
    }

    public GetRoleResponse build() {
      return new GetRoleResponse(role);
    }

    @Override
    public String toString() {
      return "GetRoleResponse.GetRoleResponseBuilder(role=" + this.role + ")";
    }
  }
}
