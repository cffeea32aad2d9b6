/*
 * Sends a whole daily pool as a plain Packet, not paired with any request and not marked
 * Authenticated, under packet id 99. Its layout is the same count-then-items form used by
 * GetDailyShopPoolResponse, with each DailyShopItem in its own encoding.
 */
package net.lanbevel.caseopening.shop.daily;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@PacketId(99)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UpdateDailyPoolPacket extends Packet {

  private List<DailyShopItem> shopItems;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A new list per read means the decoded pool replaces any earlier contents instead of merging
    // with them.
    this.shopItems = new ArrayList<>();
    for (int l = packetBuffer.readVarInt(), i = 0; i < l; i++) {
      DailyShopItem dailyShopItem = new DailyShopItem();
      dailyShopItem.read(packetBuffer);
      this.shopItems.add(dailyShopItem);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // shopItems must be assigned before writing; an instance from the no-arg constructor holds
    // null here.
    packetBuffer.writeVarInt(this.shopItems.size());
    for (DailyShopItem shopItem : this.shopItems) {
      shopItem.write(packetBuffer);
    }
  }
}
