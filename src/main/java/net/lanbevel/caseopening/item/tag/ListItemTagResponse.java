/*
 * Carries tags alone, unlike ListItemTagEntryResponse, which nests items under each tag. It
 * encodes a varint count followed by each DefaultGlobalItemTag, and read decodes them back into a
 * fresh list in the same order.
 */
package net.lanbevel.caseopening.item.tag;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.caseopening.cases.DefaultGlobalItemTag;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@PacketId(-69)
@Authenticated
@Setter
@Getter
public class ListItemTagResponse extends Response {

  private List<DefaultGlobalItemTag> globalItemTags;

  @Override
  public void read(PacketBuffer packetBuffer) {
    globalItemTags = new ArrayList<>();

    // For example, three tags are sent as varint 3 followed by three tag payloads; read then loops
    // three times, decoding one tag each time. A zero count yields an empty list.
    int capacity = packetBuffer.readVarInt();
    for(int i = 0 ; i < capacity ; i++) {
      DefaultGlobalItemTag globalItemTag = new DefaultGlobalItemTag();
      globalItemTag.read(packetBuffer);

      globalItemTags.add(globalItemTag);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // write needs globalItemTags to be non-null, since its size is written before any tag.
    packetBuffer.writeVarInt(globalItemTags.size());
    for (DefaultGlobalItemTag globalItemTag : globalItemTags) {
      globalItemTag.write(packetBuffer);
    }
  }
}
