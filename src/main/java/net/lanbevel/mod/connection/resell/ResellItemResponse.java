/*
 * Reports the outcome of a resell request as a single varint holding the ordinal of a Status
 * constant.
 */
package net.lanbevel.mod.connection.resell;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

@PacketId(-56)
@Authenticated
public class ResellItemResponse extends Response {

  private Status status;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Decoding indexes Status.values(), so reordering the constants changes their meaning on the
    // wire, and an out-of-range value throws.
    this.status = Status.values()[packetBuffer.readVarInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(status.ordinal());
  }

  public Status getStatus() {
    return status;
  }

  public ResellItemResponse() {}

  public ResellItemResponse(Status status) {
    this.status = status;
  }

  public enum Status {

    SUCCESSFUL,
    AWAIT_PLEASE,
    FAILED
  }
}
