/*
 * Authenticated packet 101 returning a list of FollowEntry values. Write emits the entry count as
 * an int, then for each entry its UUID, its name string and its type ordinal as an int. Read
 * rebuilds the list field by field in that same order.
 */
package net.lanbevel.protocol.user.profile.follow;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@PacketId(101)
@Authenticated
@Builder(access = AccessLevel.PUBLIC, toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@Getter
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
public class ListFollowEntryResponse extends Response {

    private List<FollowEntry> followEntries;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // Each read starts a fresh list, so earlier contents are replaced rather than added to.
        this.followEntries = new ArrayList<>();
        // A count of zero or below skips the loop and leaves an empty list.
        int count = packetBuffer.readInt();
        for (int idx = 0; idx < count; idx++) {
            UUID uuid = packetBuffer.readUniqueId();
            String name = packetBuffer.readString();
            // For example, an int of 1 decodes to TRUSTED; any value outside 0..1 throws
            // ArrayIndexOutOfBoundsException.
            FollowType followType = FollowType.values()[packetBuffer.readInt()];
            this.followEntries.add(
                    FollowEntry.builder().uuid(uuid).name(name).type(followType).build());
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // A null followEntries throws NullPointerException before anything is written; an empty
        // list writes only the count 0.
        packetBuffer.writeInt(followEntries.size());
        for (FollowEntry followEntry : followEntries) {
            packetBuffer.writeUniqueId(followEntry.getUuid());
            packetBuffer.writeString(followEntry.getName());
            packetBuffer.writeInt(followEntry.getType().ordinal());
        }
    }
}
