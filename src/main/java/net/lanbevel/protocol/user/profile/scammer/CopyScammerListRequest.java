/*
 * Carries one user UUID as an authenticated request whose reply type is CopyScammerListResponse.
 * read and write mirror each other, so the id is the only payload.
 */
package net.lanbevel.protocol.user.profile.scammer;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@PacketId(-62)
@Authenticated
public class CopyScammerListRequest extends Request<CopyScammerListResponse> {

  /**
   * Set through the builder or constructor before write, or filled in by read on the receiving
   * side.
   */
  private UUID userId;

  @Override
  public void read(PacketBuffer packetBuffer) {
    userId = packetBuffer.readUniqueId();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(userId);
  }
}
