/*
 * Asks to buy one shop item at a chosen price option. The request is sent as three varints in a
 * fixed order: category, item, then price variation. read consumes them in exactly the order write
 * emits them, and the typed Request pairs it with a PurchaseItemResponse reply.
 */
package net.lanbevel.caseopening.shop;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@PacketId(-28)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Authenticated
public class PurchaseItemRequest extends Request<PurchaseItemResponse> {
  /**
   * Together, the three ids pick the category, the item within it, and which of its price
   * variations is being paid.
   */
  private int categoryId;
  private int shopItemId;
  private int priceVariationId;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.categoryId = packetBuffer.readVarInt();
    this.shopItemId = packetBuffer.readVarInt();
    this.priceVariationId = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.categoryId);
    packetBuffer.writeVarInt(this.shopItemId);
    packetBuffer.writeVarInt(this.priceVariationId);
  }
}
