/*
 * Requests the bare tag list without items. No fields are sent, so read and write do nothing, and
 * ListItemTagResponse is the declared answer type.
 */
package net.lanbevel.caseopening.item.tag;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;

@PacketId(-68)
@Authenticated
@Builder
public class ListItemTagRequest extends Request<ListItemTagResponse> {
  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }
}
