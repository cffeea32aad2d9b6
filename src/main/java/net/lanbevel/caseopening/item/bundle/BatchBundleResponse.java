/*
 * Answers a BatchBundleRequest with a list of bundle packs, encoded as a varint count followed by
 * each pack's own serialized form. Each entry is encoded and decoded by DefaultBundlePack, so this
 * class only frames the list.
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

@PacketId(113)
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Builder
public class BatchBundleResponse extends Response {

    private List<DefaultBundlePack> bundlePacks;

    @Override
    public void read(PacketBuffer packetBuffer) {
        int count = packetBuffer.readVarInt();
        bundlePacks = new ArrayList<>();

        for(int i = 0; i < count; i++) {
            // Each entry needs a fresh pack because read fills that object's fields in place. A
            // count of zero leaves an empty, non-null list.
            DefaultBundlePack bundlePack = new DefaultBundlePack();
            bundlePack.read(packetBuffer);
            bundlePacks.add(bundlePack);
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeVarInt(bundlePacks.size());
        for(DefaultBundlePack bundlePack : bundlePacks) {
            bundlePack.write(packetBuffer);
        }
    }
}
