/*
 * Answers CopyTrustedListRequest as packet -61 with a single State outcome, encoded as the ordinal
 * of that State.
 */
package net.lanbevel.protocol.user.profile.trusted;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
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
@PacketId(-61)
public class CopyTrustedListResponse extends Response {

    private State state;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // This response uses readInt and writeInt, while the create and delete responses use var
        // ints, so both ends must keep the same method for each packet. An index that is out of
        // range throws ArrayIndexOutOfBoundsException.
        this.state = State.values()[packetBuffer.readInt()];
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeInt(state.ordinal());
    }

    public enum State {
        SUCCESSFUL,
        NOT_AUTHORIZED,
        NO_SUCH_USER
    }
}
