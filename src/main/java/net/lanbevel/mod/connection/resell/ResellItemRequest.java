/*
 * Asks the server to resell one item, named by id and ItemType, and expects a ResellItemResponse
 * back. Both fields go out as varints, in the order read expects.
 */
package net.lanbevel.mod.connection.resell;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import net.lanbevel.protocol.item.ItemType;

@PacketId(-59)
@Authenticated
public class ResellItemRequest extends Request<ResellItemResponse> {

  private int itemId;
  private ItemType type;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.itemId = packetBuffer.readVarInt();
    // ItemType travels as its ordinal, so the constant order must match on both ends; an unknown
    // ordinal throws.
    this.type = ItemType.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(itemId);
    packetBuffer.writeVarInt(type.ordinal());
  }

  public int getItemId() {
    return itemId;
  }

  public ItemType getType() {
    return type;
  }

  /**
   * The empty constructor lets the packet be built before read fills it; the two-argument one is
   * for sending.
   */
  public ResellItemRequest() {}

  public ResellItemRequest(int itemId, ItemType type) {
    this.itemId = itemId;
    this.type = type;
  }
}
