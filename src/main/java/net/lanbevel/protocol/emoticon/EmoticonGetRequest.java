/*
 * Asks for one emoticon by its global identifier and expects an EmoticonGetResponse in return; the
 * request body is that one string, read in the same order it is written.
 */
package net.lanbevel.protocol.emoticon;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
@PacketId(94)
public class EmoticonGetRequest extends Request<EmoticonGetResponse> {

  /**
   * Lookup key, sent as the whole body.
   */
  private String globalIdentifier;

  @Override
  public void read(PacketBuffer packetBuffer) {
    globalIdentifier = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(globalIdentifier);
  }
}
