/*
 * Authenticated response with id -81 that reports the outcome of a settings update as one State
 * value, encoded as its ordinal.
 */
package net.lanbevel.protocol.user.profile.settings;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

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
@PacketId(-81)
@Authenticated
public class UpdateSettingsResponse extends Response {
    private State state;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // A value of 0 gives NOT_AUTHENTICATED and 1 gives SUCCESSFUL. Any other number throws
        // when values() is indexed.
        this.state = State.values()[packetBuffer.readInt()];
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeInt(this.state.ordinal());
    }

    /**
     * Inserting a constant before existing ones shifts their ordinals and so changes what values
     * already sent over the wire mean.
     */
    public enum State {
        NOT_AUTHENTICATED,
        SUCCESSFUL
    }
}
