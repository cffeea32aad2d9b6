/*
 * Request packet with id 117 whose reply type is ListInventoryContentResponse (id 118); it has no
 * fields, so its read and write leave the buffer untouched.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Authenticated
@PacketId(117)
@NoArgsConstructor
@Builder
public class ListInventoryContentRequest extends Request<ListInventoryContentResponse> {

    @Override
    public void read(PacketBuffer packetBuffer) {

    }

    @Override
    public void write(PacketBuffer packetBuffer) {

    }
}
