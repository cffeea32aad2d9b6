/*
 * Encodes a two-level emote table keyed by page id, each page mapping a position id to an emote
 * id; write emits each count before its entries and read rebuilds fresh HashMaps in that same
 * order.
 */
package net.lanbevel.protocol.user.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@PacketId(-74)
@NoArgsConstructor
@AllArgsConstructor
@Authenticated
@Getter
public class ListEnabledEmoteResponse extends Response {

  /**
   * Map: index, (index, emoteId)
   */
  private Map<Integer, Map<Integer, Integer>> emoteTable;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A new map on each read replaces any earlier table rather than merging into it.
    this.emoteTable = new HashMap<>();

    int capacity = packetBuffer.readVarInt();

    for (int i = 0; i < capacity; i++) {
      int pageId = packetBuffer.readVarInt();
      Map<Integer, Integer> positionsTable = new HashMap<>();

      int emotePositions = packetBuffer.readVarInt();

      for (int j = 0; j < emotePositions; j++) {
        int posId = packetBuffer.readVarInt();
        int emoteId = packetBuffer.readVarInt();

        // If a position id repeats within one page, only the last emote read for it is kept.
        positionsTable.put(posId, emoteId);
      }

      this.emoteTable.put(pageId, positionsTable);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // Layout is the page count, then per page its id, its position count and the position/emote
    // pairs; for example {1:{0:7}} writes 1, 1, 1, 0, 7.
    packetBuffer.writeVarInt(this.emoteTable.size());
    this.emoteTable.forEach((pageId, positionsTable) -> {
      packetBuffer.writeVarInt(pageId);
      packetBuffer.writeVarInt(positionsTable.size());

      positionsTable.forEach((posId, emoteId) -> {
        packetBuffer.writeVarInt(posId);
        packetBuffer.writeVarInt(emoteId);
      });
    });
  }
}
