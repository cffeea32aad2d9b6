/*
 * Asks for the shop category list, carrying one boolean flag as its only payload; its generic type
 * ties it to ListShopCategoryResponse as the reply.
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

/**
 * Request to list the shop categories
 */
@Authenticated
@PacketId(-30)
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ListShopCategoryRequest extends Request<ListShopCategoryResponse> {

  /**
   * The only field; write and read transfer it as one boolean, so the packet body is that single
   * value.
   */
  private boolean includedInternalCategories;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.includedInternalCategories = packetBuffer.readBoolean();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeBoolean(this.includedInternalCategories);
  }

}
