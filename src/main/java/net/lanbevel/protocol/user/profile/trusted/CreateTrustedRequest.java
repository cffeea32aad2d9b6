/*
 * Asks to create a trusted entry for a target user, sent as packet 70 and answered by
 * CreateTrustedResponse. It carries the target UUID, a name, a notice and raw image bytes, and
 * read consumes them in exactly the order that write produces them.
 */
package net.lanbevel.protocol.user.profile.trusted;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.util.UUID;

@Getter
@Accessors(fluent = true)
@Builder(builderMethodName = "newBuilder", toBuilder = true, setterPrefix = "with")
@NoArgsConstructor
@AllArgsConstructor

@Authenticated
@PacketId(70)
public class CreateTrustedRequest extends Request<CreateTrustedResponse> {

    private UUID targetId;
    private String name;
    private String notice;
    private byte[] imageData;

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.targetId = packetBuffer.readUniqueId();
        this.name = packetBuffer.readString();
        this.notice = packetBuffer.readString();
        // The image bytes come last. A field inserted earlier in only one of the two methods would
        // shift every later read.
        this.imageData = packetBuffer.readByteArray();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeUniqueId(targetId);
        packetBuffer.writeString(name);
        packetBuffer.writeString(notice);
        packetBuffer.writeByteArray(imageData);
    }
}
