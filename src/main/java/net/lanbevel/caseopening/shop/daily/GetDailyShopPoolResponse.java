/*
 * Returns the daily shop pool as a varint count followed by each DailyShopItem. read decodes the
 * items in the same order write emits them.
 */
package net.lanbevel.caseopening.shop.daily;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Getter
@Builder
@NoArgsConstructor
@PacketId(58)
@Authenticated
public class GetDailyShopPoolResponse extends Response {
  /**
   * The list is final and created with the instance, so read adds to whatever it already holds and
   * never replaces it.
   */
  private final List<DailyShopItem> dailyShopItems = new ArrayList<>();

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The count decides how many items follow; a count of 3, for example, leads to three
    // DailyShopItem reads, and 0 leaves the list unchanged.
    int length = packetBuffer.readVarInt();
    for (int i = 0; i < length; i++) {
      DailyShopItem dailyShopItem = new DailyShopItem();
      dailyShopItem.read(packetBuffer);
      this.dailyShopItems.add(dailyShopItem);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.dailyShopItems.size());
    for (DailyShopItem dailyShopItem : this.dailyShopItems) {
      dailyShopItem.write(packetBuffer);
    }
  }
}
