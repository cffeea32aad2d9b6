/*
 * Request packet with id 28 that carries no body and expects a GetSessionResponse in reply. It is
 * marked Authenticated and is built through newBuilder with with-prefixed setters.
 */
package net.lanbevel.protocol.user.session;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;
import lombok.NoArgsConstructor;

@PacketId(28)
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@NoArgsConstructor
@Authenticated
public class GetSessionRequest extends Request<GetSessionResponse> {
  /**
   * No fields exist, so nothing is read or written and the packet body stays empty.
   */
  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}
}
