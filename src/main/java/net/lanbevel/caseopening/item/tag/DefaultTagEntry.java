/*
 * Pairs one global item tag with its global items and encodes them as the tag, a varint item
 * count, then each item. read decodes that same sequence into new objects.
 */
package net.lanbevel.caseopening.item.tag;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.cases.DefaultGlobalItemTag;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Setter
@Getter
public class DefaultTagEntry {

  private DefaultGlobalItemTag tag;
  private List<DefaultGlobalItem> globalItems;

  public void write(PacketBuffer packetBuffer) {
    tag.write(packetBuffer);

    // The count sits between the tag and the items, so read can loop a known number of times.
    // write needs tag and globalItems to be non-null.
    packetBuffer.writeVarInt(globalItems.size());
    for (DefaultGlobalItem globalItem : globalItems) {
      globalItem.write(packetBuffer);
    }
  }

  public void read(PacketBuffer packetBuffer) {
    tag = new DefaultGlobalItemTag();
    tag.read(packetBuffer);

    // read replaces the list rather than appending to it, so reading twice into one entry keeps
    // only the second decode.
    globalItems = new ArrayList<>();
    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      DefaultGlobalItem globalItem = new DefaultGlobalItem();
      globalItem.read(packetBuffer);

      globalItems.add(globalItem);
    }
  }
}
