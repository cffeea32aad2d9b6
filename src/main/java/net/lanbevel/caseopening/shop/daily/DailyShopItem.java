/*
 * Describes one offer in the daily shop. Its price, its dailyItemIndex and the global item are
 * written in that order, with the item's own encoding last.
 */
package net.lanbevel.caseopening.shop.daily;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import net.lanbevel.caseopening.cases.DefaultGlobalItem;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DailyShopItem {
  private DefaultGlobalItem globalItem;
  private int price;
  private int dailyItemIndex;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.price);
    packetBuffer.writeVarInt(this.dailyItemIndex);
    // globalItem must be non-null before writing, because its encoding follows the two varints.
    globalItem.write(packetBuffer);
  }

  public void read(PacketBuffer packetBuffer) {
    this.price = packetBuffer.readVarInt();
    this.dailyItemIndex = packetBuffer.readVarInt();
    // A new DefaultGlobalItem is created on each read, so any item held before is replaced rather
    // than filled in.
    globalItem = new DefaultGlobalItem();
    globalItem.read(packetBuffer);
  }
}
