/*
 * Asks for the trusted list of a user, sent as packet 74 and answered by ListTrustedResponse. The
 * payload is the user UUID followed by an ingame flag.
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
@PacketId(74)
public class ListTrustedRequest extends Request<ListTrustedResponse> {

    private UUID userId;
    private boolean ingame;

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.userId = packetBuffer.readUniqueId();
        // The catch accepts any Exception, not only a buffer that has run short. A malformed flag
        // therefore also leaves ingame unchanged, which is false on an instance made with the
        // no-argument constructor.
        try {
            // The flag may be absent; it then keeps its default value.
            this.ingame = packetBuffer.readBoolean();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeUniqueId(userId);
        // write always emits the flag, so the tolerant read matters only for packets that lack it.
        packetBuffer.writeBoolean(ingame);
    }


}
