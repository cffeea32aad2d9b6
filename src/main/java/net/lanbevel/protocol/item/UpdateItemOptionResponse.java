/*
 * Reports the outcome of an option update as a single Status, sent as a plain int ordinal.
 */
package net.lanbevel.protocol.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@PacketId(33)
@Builder(buildMethodName = "build", builderClassName = "UpdateItemOptionResponseBuilder",
    builderMethodName = "newBuilder", setterPrefix = "with", toBuilder = true)
@Accessors(fluent = true)
public class UpdateItemOptionResponse extends Response {
  private Status status;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The constant order in Status is part of the wire format; an unknown ordinal throws
    // ArrayIndexOutOfBoundsException.
    this.status = Status.values()[packetBuffer.readInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeInt(this.status.ordinal());
  }

  /**
   * Returns an instance with a null status; with no setter, status is set only through the builder
   * or the all-args constructor, and write needs it set.
   */
  public static UpdateItemOptionResponse create() {
    return new UpdateItemOptionResponse();
  }

  public enum Status {
    NOT_AUTHENTICATED,
    NO_SUCH_ITEM,
    CONSTRAINT_CHECK_FAILED,
    SUCCESSFUL;
  }

}
