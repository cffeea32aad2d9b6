/*
 * Returns bundle packs for a ListBundlesRequest with the same framing as the batch response: a
 * varint count, then each DefaultBundlePack serialized in turn. It differs from
 * BatchBundleResponse only in its packet id and the request type that names it.
 */
package net.lanbevel.caseopening.item.bundle;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@PacketId(-67)
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Builder
public class ListBundleResponse extends Response {

    private List<DefaultBundlePack> bundlePacks;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // The list is created before the count is read, so a count of zero gives an empty list,
        // not null. Each entry reads into its own new pack.
        bundlePacks = new ArrayList<>();
        int bundlePackCount = packetBuffer.readVarInt();

        for(int i = 0; i < bundlePackCount; i++) {
            DefaultBundlePack bundlePack = new DefaultBundlePack();
            bundlePack.read(packetBuffer);
            bundlePacks.add(bundlePack);
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeVarInt(bundlePacks.size());
        for(DefaultBundlePack pack : bundlePacks) {
            pack.write(packetBuffer);
        }
    }
}
