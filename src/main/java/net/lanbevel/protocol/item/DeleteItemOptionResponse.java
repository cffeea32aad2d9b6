/*
 * Acknowledges a DeleteItemOptionRequest; it carries no fields, so read and write move no bytes
 * and only its arrival tells the sender the request was answered.
 */
package net.lanbevel.protocol.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.Builder;

@Builder(toBuilder = true, builderMethodName = "newBuilder", builderClassName = "DeleteItemOptionResponseBuilder")
@PacketId(16)
@Authenticated
public class DeleteItemOptionResponse extends Response {

  @Override
  public void read(PacketBuffer packetBuffer) {
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
  }
}
