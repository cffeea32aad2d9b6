/*
 * Answers an EmoticonGetRequest with a found flag and, only when the flag is true, four of the
 * emoticon's string fields; read and write keep the same order, so the flag decides whether any
 * strings follow.
 */
package net.lanbevel.protocol.emoticon;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
@PacketId(95)
public class EmoticonGetResponse extends Response {

  private boolean found;
  private EmoticonData emoticonData;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.found = packetBuffer.readBoolean();
    // When found is false no strings follow and emoticonData stays null on the reading side.
    if (this.found) {
      emoticonData = new EmoticonData();
      emoticonData.globalIdentifier(packetBuffer.readString());
      emoticonData.code(packetBuffer.readString());
      emoticonData.imageType(packetBuffer.readString());
      emoticonData.bttvId(packetBuffer.readString());
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeBoolean(found);
    // If found is true, emoticonData must be non-null here; the order is identifier, code, image
    // type, bttv id.
    if (this.found) {
      packetBuffer.writeString(emoticonData.globalIdentifier());
      packetBuffer.writeString(emoticonData.code());
      packetBuffer.writeString(emoticonData.imageType());
      packetBuffer.writeString(emoticonData.bttvId());
    }
  }
}
