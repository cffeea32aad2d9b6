/*
 * Holds the server's answer to the list request. On the wire it is one count varint, then three
 * varints per entry: id, item type ordinal, then jewels. read rebuilds the list in that same
 * order.
 */
package net.lanbevel.mod.connection.resell;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.protocol.item.ItemType;

@PacketId(-54)
@Authenticated
public class ListAvailableResellResponse extends Response {

  private List<ResellEntry> entries;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.entries = new ArrayList<>();

    // The leading varint is the number of entries that follow; a value of 0 leaves an empty list
    // rather than null.
    int capacity = packetBuffer.readVarInt();

    for (int i = 0; i < capacity; i++) {
      int id = packetBuffer.readVarInt();
      int type = packetBuffer.readVarInt();
      int jewels = packetBuffer.readVarInt();

      // The type arrives as an ItemType ordinal, so both ends need the constants in the same
      // order, and an out-of-range value throws ArrayIndexOutOfBoundsException.
      ResellEntry resellEntry =
          ResellEntry.builder().id(id).type(ItemType.values()[type]).jewels(jewels).build();

      entries.add(resellEntry);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // The field order must match read exactly (id, type ordinal, jewels), or every later value is
    // misread.
    packetBuffer.writeVarInt(entries.size());
    for (ResellEntry entry : entries) {
      packetBuffer.writeVarInt(entry.getId());
      packetBuffer.writeVarInt(entry.getType().ordinal());
      packetBuffer.writeVarInt(entry.getJewels());
    }
  }

  public List<ResellEntry> getEntries() {
    return entries;
  }

  public ListAvailableResellResponse() {}

  public ListAvailableResellResponse(List<ResellEntry> entries) {
    this.entries = entries;
  }
}
