/*
 * Asks for the enabled items of one user, named by UUID; the answer is a ListEnabledItemResponse.
 */
package net.lanbevel.protocol.user.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Authenticated
@PacketId(-120)
@Getter
public class ListEnabledItemRequest extends Request<ListEnabledItemResponse> {
  private UUID userId;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The body is only the user's UUID, read and written through the buffer's unique-id methods,
    // so both sides must agree on that encoding.
    this.userId = packetBuffer.readUniqueId();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(this.userId);
  }
}
