/*
 * Reply holding a Status that crosses the wire as its ordinal in a varint. Reordering or inserting
 * constants therefore changes the encoding that both ends rely on.
 */
package net.lanbevel.protocol.perk;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
@PacketId(-85)
public class PlayPerkResponse extends Response {

  private Status status;

  @Override
  public void read(PacketBuffer packetBuffer) {
    int ordinal = packetBuffer.readVarInt();
    Status[] values = Status.values();
    // With two constants, only 0 (SUCCESSFUL) and 1 (FAILED) are accepted. Any other value, such
    // as 2 or -1, throws.
    if (ordinal < 0 || ordinal >= values.length) {
      throw new IllegalArgumentException("Invalid status ordinal: " + ordinal);
    }
    this.status = values[ordinal];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.status.ordinal());
  }

  public enum Status {
    SUCCESSFUL,
    FAILED
  }
}
