/*
 * Asks to delete a trusted entry, sent as packet 72 and answered by DeleteTrustedResponse. The
 * entry's name is the whole payload: no user UUID is sent, unlike in the create request, and read
 * takes back the single string that write puts in.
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

@Getter
@Accessors(fluent = true)
@Builder(builderMethodName = "newBuilder", toBuilder = true, setterPrefix = "with")
@NoArgsConstructor
@AllArgsConstructor

@Authenticated
@PacketId(72)
public class DeleteTrustedRequest extends Request<DeleteTrustedResponse> {

    private String name;

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.name = packetBuffer.readString();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(name);
    }
}
