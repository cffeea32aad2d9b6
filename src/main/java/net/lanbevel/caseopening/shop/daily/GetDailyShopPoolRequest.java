/*
 * Asks for the current daily shop pool. It has no fields, so read and write consume and emit no
 * bytes, and packet id 55 alone identifies it, with GetDailyShopPoolResponse as the typed reply.
 */
package net.lanbevel.caseopening.shop.daily;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;
import lombok.NoArgsConstructor;

@PacketId(55)
@Builder
@NoArgsConstructor
@Authenticated
public class GetDailyShopPoolRequest extends Request<GetDailyShopPoolResponse> {
  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}
}
