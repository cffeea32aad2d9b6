/*
 * Asks to buy one daily shop offer, identified only by its index and sent as a single varint.
 */
package net.lanbevel.caseopening.shop.daily;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@PacketId(59)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Authenticated
public class PurchaseDailyShopItemRequest extends Request<PurchaseDailyShopItemResponse> {

  /**
   * This matches the dailyItemIndex carried by each DailyShopItem in the pool, so the client names
   * an offer it has received by echoing that value.
   */
  private int dailyItemIndex;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.dailyItemIndex = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.dailyItemIndex);
  }
}
