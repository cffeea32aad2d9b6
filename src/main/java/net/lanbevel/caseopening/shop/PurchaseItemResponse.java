/*
 * Reports the outcome of a shop purchase as a single varint holding the ordinal of the Status.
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

@PacketId(-27)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Authenticated
public class PurchaseItemResponse extends Response {
  private Status status;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The number indexes values() directly, so 1 decodes to NOT_ENOUGH_JEWELS, and anything
    // outside 0 to 4 throws ArrayIndexOutOfBoundsException.
    this.status = Status.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.status.ordinal());
  }

  /**
   * Constants travel by position, so inserting or reordering them changes what existing numbers
   * mean on the wire.
   */
  public enum Status {
    SUCCESSFUL,
    NOT_ENOUGH_JEWELS,
    NO_SUCH_PRODUCT,
    ERROR,
    TRANSACTION_CANNOT_BE_EXECUTED
  }
}
