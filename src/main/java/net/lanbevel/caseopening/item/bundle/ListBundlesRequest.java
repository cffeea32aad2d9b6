/*
 * Asks for bundle packs with no parameters, so read and write carry no payload. The reply type
 * ListBundleResponse is fixed by the type parameter of Request.
 */
package net.lanbevel.caseopening.item.bundle;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;
import lombok.NoArgsConstructor;

@PacketId(-127)
@Authenticated
@NoArgsConstructor
@Builder
public class ListBundlesRequest extends Request<ListBundleResponse> {

    @Override
    public void read(PacketBuffer packetBuffer) {

    }

    @Override
    public void write(PacketBuffer packetBuffer) {

    }
}
