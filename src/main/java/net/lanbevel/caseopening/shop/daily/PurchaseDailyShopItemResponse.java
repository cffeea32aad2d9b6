/*
 * Answers a daily shop purchase with a single varint holding the ordinal of the State.
 */
package net.lanbevel.caseopening.shop.daily;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@PacketId(60)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Authenticated
public class PurchaseDailyShopItemResponse extends Response {
  private State state;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // 0 decodes to SUCCESSFUL and 1 to FAILED; any other number throws
    // ArrayIndexOutOfBoundsException.
    this.state = State.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.state.ordinal());
  }

  /**
   * The position of each constant is its wire value, so the order has to match on both ends.
   */
  public enum State {
    SUCCESSFUL,
    FAILED
  }
}
