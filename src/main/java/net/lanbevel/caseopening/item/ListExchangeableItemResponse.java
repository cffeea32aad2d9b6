/*
 * Response packet with id -76 holding a list of ExchangeableItem objects, framed as a varint count
 * followed by each item's own encoding. read rebuilds the list from scratch in wire order, and
 * write emits the count from size() before delegating to every element, so both sides must agree
 * on the ExchangeableItem format.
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
@PacketId(-76)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class ListExchangeableItemResponse extends Response {

  private List<ExchangeableItem> exchangeableItems;

  @Override
  public void read(PacketBuffer packetBuffer) {
    exchangeableItems = new ArrayList<>();
    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      ExchangeableItem exchangeableItem = new ExchangeableItem();
      exchangeableItem.read(packetBuffer);
      exchangeableItems.add(exchangeableItem);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // Throws NullPointerException if the list was never set, as after the no-args constructor.
    packetBuffer.writeVarInt(exchangeableItems.size());
    for (ExchangeableItem exchangeableItem : exchangeableItems) {
      exchangeableItem.write(packetBuffer);
    }
  }
}
