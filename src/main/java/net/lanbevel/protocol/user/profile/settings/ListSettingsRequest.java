/*
 * Authenticated request packet with id -82 that asks for a user's settings and is answered by a
 * ListSettingsResponse. Its wire form is a single unique-id value, the user's UUID, which write
 * sends and read takes back in the same order.
 */
package net.lanbevel.protocol.user.profile.settings;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@NoArgsConstructor
@Getter
@Accessors(fluent = true)
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@AllArgsConstructor
@PacketId(-82)
@Authenticated
public class ListSettingsRequest extends Request<ListSettingsResponse> {
    /**
     * Identifies the user whose settings are wanted, and is the only field that read and write
     * carry.
     */
    private UUID userId;

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.userId = packetBuffer.readUniqueId();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeUniqueId(this.userId);
    }
}
