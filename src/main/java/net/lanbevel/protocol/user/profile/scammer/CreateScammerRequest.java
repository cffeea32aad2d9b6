/*
 * Carries a new entry as an authenticated request answered by CreateScammerResponse: a name, a
 * target UUID, notice text and raw image bytes.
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
@PacketId(76)
@Authenticated
public class CreateScammerRequest extends Request<CreateScammerResponse> {

  private String name;
  private UUID targetId;
  private String notice;
  /**
   * Raw image bytes, passed through unchanged; nothing in this class limits their size.
   */
  private byte[] imageData;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Fields are read in exactly the order write emits them. Swapping any pair on one side would
    // misalign every later field.
    name = packetBuffer.readString();
    targetId = packetBuffer.readUniqueId();
    notice = packetBuffer.readString();
    imageData = packetBuffer.readByteArray();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(name);
    packetBuffer.writeUniqueId(targetId);
    packetBuffer.writeString(notice);
    packetBuffer.writeByteArray(imageData);
  }
}
