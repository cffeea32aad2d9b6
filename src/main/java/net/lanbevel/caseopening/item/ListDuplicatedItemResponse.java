/*
 * Response packet with id -39 carrying a list of DuplicatedItemEntry objects, encoded as a varint
 * count followed by each entry's own encoding. read and write mirror each other, so three entries
 * travel as the varint 3 and then three entry payloads.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Authenticated
@PacketId(-39)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class ListDuplicatedItemResponse extends Response {

  private List<DuplicatedItemEntry> duplicatedItemEntries;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A fresh list replaces any earlier contents, and a count of zero yields an empty list rather
    // than null.
    duplicatedItemEntries = new ArrayList<>();
    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      DuplicatedItemEntry duplicatedItemEntry = new DuplicatedItemEntry();
      duplicatedItemEntry.read(packetBuffer);
      duplicatedItemEntries.add(duplicatedItemEntry);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // The list must be set first, because the no-args constructor leaves it null.
    packetBuffer.writeVarInt(duplicatedItemEntries.size());
    for (DuplicatedItemEntry duplicatedItemEntry : duplicatedItemEntries) {
      duplicatedItemEntry.write(packetBuffer);
    }
  }
}
