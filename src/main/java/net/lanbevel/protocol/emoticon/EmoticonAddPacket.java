/*
 * Carries a single emoticon id string as a packet; read and write handle only that one field, so
 * the receiver gets back the string the sender wrote.
 */
package net.lanbevel.protocol.emoticon;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Authenticated
@Builder
@NoArgsConstructor
@AllArgsConstructor
@PacketId(93)
public class EmoticonAddPacket extends Packet {

  private String id;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Must mirror write: one string and nothing else.
    id = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(id);
  }
}
