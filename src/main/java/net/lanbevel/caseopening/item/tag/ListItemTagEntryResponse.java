/*
 * Returns the tag entries as a varint count and then each DefaultTagEntry. The wire format
 * therefore nests two counts: one for the entries and, inside each entry, one for its items.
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

@AllArgsConstructor
@NoArgsConstructor
@Builder
@PacketId(-40)
@Authenticated
@Setter
@Getter
public class ListItemTagEntryResponse extends Response {

  private List<DefaultTagEntry> entries;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The list is created before the count is read, so a zero count leaves entries empty rather
    // than null.
    entries = new ArrayList<>();

    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      DefaultTagEntry entry = new DefaultTagEntry();
      entry.read(packetBuffer);

      entries.add(entry);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(entries.size());
    for (DefaultTagEntry entry : entries) {
      entry.write(packetBuffer);
    }
  }
}
