/*
 * Reply to UpdateItemStateRequest that holds a single flag, which write encodes as one boolean and
 * read decodes from one boolean.
 */
package net.lanbevel.protocol.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.experimental.Accessors;

@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@AllArgsConstructor
@Getter
@Accessors(fluent = true)
@PacketId(37)
@Authenticated
public class UpdateItemStateResponse extends Response {

    /**
     * Stays false after the no-argument constructor or an empty builder, until read fills it from
     * the buffer.
     */
    private boolean updated;

    public UpdateItemStateResponse() {
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.updated = packetBuffer.readBoolean();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeBoolean(this.updated);
    }
}
