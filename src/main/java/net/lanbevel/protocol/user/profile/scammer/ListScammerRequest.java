/*
 * Requests the entries tied to a user UUID, plus a boolean ingame flag, and is answered by
 * ListScammerResponse.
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
@PacketId(80)
@Authenticated
public class ListScammerRequest extends Request<ListScammerResponse> {

  private UUID userId;
  private boolean ingame;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.userId = packetBuffer.readUniqueId();
    // Older clients don't send the ingame flag
    try {
      this.ingame = packetBuffer.readBoolean();
    }catch (Exception e) {}
  }

  @Override
  public void write(final PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(userId);
    // write always appends the flag, so packets built by this class carry both fields.
    packetBuffer.writeBoolean(ingame);
  }
}
