/*
 * Request packet carrying one player UUID and answered by ActionGetResponse; read and write each
 * handle that single field.
 */
package net.lanbevel.protocol.action;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.UUID;

@Getter
@Authenticated
@PacketId(3)
@NoArgsConstructor
@AllArgsConstructor
public class ActionGetRequest extends Request<ActionGetResponse> {
  /**
   * Stays null after the no-arg constructor until read fills it; on the sending side the all-args
   * constructor sets it.
   */
  private UUID playerUuid;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.playerUuid = packetBuffer.readUniqueId();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(this.playerUuid);
  }
}
