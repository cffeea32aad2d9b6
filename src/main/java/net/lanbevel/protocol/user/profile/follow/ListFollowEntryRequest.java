/*
 * Authenticated packet 100 carrying one UUID, and it is answered by ListFollowEntryResponse. The
 * fluent accessor is uuid() and the builder setter is withUuid. Read and write each move only that
 * single unique id, which keeps both sides in step.
 */
package net.lanbevel.protocol.user.profile.follow;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@PacketId(100)
@Authenticated
@Builder(access = AccessLevel.PUBLIC, toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@Getter
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
public class ListFollowEntryRequest extends Request<ListFollowEntryResponse> {

    /**
     * Filled by read on the receiving side, or by the builder or the all-args constructor before
     * sending.
     */
    private UUID uuid;

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.uuid = packetBuffer.readUniqueId();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeUniqueId(uuid);
    }
}
