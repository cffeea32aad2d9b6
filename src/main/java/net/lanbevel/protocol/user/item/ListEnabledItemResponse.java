/*
 * Groups enabled items by ItemType: write sends the group count, then for each type its ordinal,
 * its item count and each MappedItem's own encoding, and read rebuilds the map in that order.
 */
package net.lanbevel.protocol.user.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import net.lanbevel.protocol.item.ItemType;

@AllArgsConstructor
@NoArgsConstructor
@PacketId(-121)
@Authenticated
@Getter
public class ListEnabledItemResponse extends Response {

  private Map<ItemType, List<MappedItem>> enabledIds;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.enabledIds = new HashMap<>();
    int capacity = packetBuffer.readVarInt();

    for (int i = 0; i < capacity; i++) {
      int itemType = packetBuffer.readVarInt();
      // The type travels as its enum ordinal, so both sides need the ItemType constants in the
      // same order; an ordinal outside values() throws ArrayIndexOutOfBoundsException.
      ItemType type = ItemType.values()[itemType];
      int itemsInType = packetBuffer.readVarInt();
      List<MappedItem> ids = new ArrayList<>();

      for (int j = 0; j < itemsInType; j++) {
        MappedItem mappedItem = new MappedItem();
        mappedItem.read(packetBuffer);
        ids.add(mappedItem);
      }

      // A type that appears twice in the stream replaces the list read for it earlier.
      this.enabledIds.put(type, ids);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.enabledIds.size());
    this.enabledIds.forEach((itemType, items) -> {
      packetBuffer.writeVarInt(itemType.ordinal());
      packetBuffer.writeVarInt(items.size());
      for (MappedItem item : items)
        item.write(packetBuffer);
    });
  }
}
