/*
 * Reply packet with id 29 that carries one UUID session id. write puts it into the buffer and read
 * takes it back, both handling the same single field, so sender and receiver must both use this
 * layout. The value is exposed through the fluent getter sessionId().
 */
package net.lanbevel.protocol.user.session;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.util.UUID;

@PacketId(29)
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Accessors(fluent = true)
@Authenticated
public class GetSessionResponse extends Response {
  /**
   * Set either by the builder or by read. It stays null on an instance made with the no-argument
   * constructor until read runs.
   */
  private UUID sessionId;
  @Override
  public void read(PacketBuffer packetBuffer) {
    this.sessionId = packetBuffer.readUniqueId();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(sessionId);
  }
}
