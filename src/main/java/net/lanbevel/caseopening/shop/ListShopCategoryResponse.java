/*
 * Carries a list of shop categories in one response packet. write sends a varint count and then
 * each DefaultShopCategory in its own encoding, and read rebuilds the list from that same layout.
 * Both sides therefore have to agree on the category order and on DefaultShopCategory's byte
 * format.
 */
package net.lanbevel.caseopening.shop;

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

@PacketId(-29)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Authenticated
public class ListShopCategoryResponse extends Response {

  private List<DefaultShopCategory> shopCategories;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A fresh list is made on every read, so decoding into a reused instance replaces earlier
    // categories instead of appending to them.
    this.shopCategories = new ArrayList<>();

    for (int i = 0, l = packetBuffer.readVarInt(); i < l; i++) {
      DefaultShopCategory shopCategory = new DefaultShopCategory();
      shopCategory.read(packetBuffer);

      this.shopCategories.add(shopCategory);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // shopCategories must be set before writing; an instance from the no-arg constructor holds
    // null here until a list is assigned.
    packetBuffer.writeVarInt(shopCategories.size());
    for (DefaultShopCategory shopCategory : shopCategories) {
      shopCategory.write(packetBuffer);
    }
  }
}
