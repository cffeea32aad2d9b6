/*
 * Sends a list of bundle ids as an authenticated request whose reply type is BatchBundleResponse.
 * On the wire it is a varint count followed by one varint per id. read rebuilds the list in the
 * same order that write emits it.
 */
package net.lanbevel.caseopening.item.bundle;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@PacketId(112)
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Builder
public class BatchBundleRequest extends Request<BatchBundleResponse> {

    /**
     * Must be non-null with no null elements before write, because its size and each unboxed id
     * are written directly.
     */
    private List<Integer> bundleIds;

    @Override
    public void read(PacketBuffer packetBuffer) {
        int count = packetBuffer.readVarInt();

        bundleIds = new ArrayList<>();
        for(int i = 0; i < count; i++) {
            bundleIds.add(packetBuffer.readVarInt());
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeVarInt(bundleIds.size());
        for(Integer id : bundleIds) {
            packetBuffer.writeVarInt(id);
        }
    }
}
