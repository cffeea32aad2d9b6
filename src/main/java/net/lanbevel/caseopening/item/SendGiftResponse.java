/*
 * Response packet with id -53 reporting a Status, sent as the varint ordinal of the enum constant.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Authenticated
@PacketId(-53)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class SendGiftResponse extends Response {

  private Status status;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Ordinal 0 maps to SUCCESSFUL and 1 to ERROR; any other value throws
    // ArrayIndexOutOfBoundsException.
    status = Status.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(status.ordinal());
  }

  /**
   * Reordering or inserting constants changes what each wire number means.
   */
  public enum Status {
    SUCCESSFUL, ERROR
  }
}
