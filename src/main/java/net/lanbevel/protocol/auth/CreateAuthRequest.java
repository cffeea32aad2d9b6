/*
 * Request carrying only a player UUID and answered by CreateAuthResponse; read and write each
 * handle that one field.
 */
package net.lanbevel.protocol.auth;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.UUID;

@PacketId(11)
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class CreateAuthRequest extends Request<CreateAuthResponse> {
  /**
   * Null after the no-arg constructor until read fills it; write sends whatever value is set here.
   */
  private UUID uuid;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.uuid = packetBuffer.readUniqueId();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(this.uuid);
  }
}
