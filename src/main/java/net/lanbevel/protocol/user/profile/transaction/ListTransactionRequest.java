/*
 * Carries a request for the transaction list of a target user on one kind of server, sent as
 * packet -57 and answered by ListTransactionResponse. The payload is the target UUID followed by
 * the ServerType, and read takes them in the same order that write puts them.
 */
package net.lanbevel.protocol.user.profile.transaction;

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
@PacketId(-57)
public class ListTransactionRequest extends Request<ListTransactionResponse> {

    private UUID targetId;
    private ServerType serverType;

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.targetId = packetBuffer.readUniqueId();
        // The int is an index into ServerType.values(), so reordering the enum constants changes
        // their meaning on the wire, and a number outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        this.serverType = ServerType.values()[packetBuffer.readInt()];
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeUniqueId(targetId);
        packetBuffer.writeInt(serverType.ordinal());
    }
}
