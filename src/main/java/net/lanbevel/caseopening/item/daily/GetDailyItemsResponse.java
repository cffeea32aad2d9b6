/*
 * Carries the daily item list as a varint count followed by each DefaultDailyItem in order. read
 * rebuilds the list by decoding exactly that many entries.
 */
package net.lanbevel.caseopening.item.daily;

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
@Getter
@Setter
@PacketId(-48)
@Authenticated
public class GetDailyItemsResponse extends Response {

  private List<DefaultDailyItem> dailyItems;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The count comes first so the loop knows how many items follow without a terminator. A zero
    // count gives an empty list, not null.
    int capacity = packetBuffer.readVarInt();

    this.dailyItems = new ArrayList<>();
    for (int i = 0; i < capacity; i++) {
      DefaultDailyItem defaultDailyItem = new DefaultDailyItem();
      defaultDailyItem.read(packetBuffer);

      dailyItems.add(defaultDailyItem);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // write needs dailyItems to be set. The builder and the no-args constructor leave it null
    // unless it is given a value.
    packetBuffer.writeVarInt(dailyItems.size());

    for (DefaultDailyItem dailyItem : dailyItems) {
      dailyItem.write(packetBuffer);
    }
  }
}
