/*
 * Authenticated request with id -80 that sets one setting's on or off state and is answered by an
 * UpdateSettingsResponse. Fields go over the wire as option text, category ordinal and then state,
 * and read must consume them in exactly that order.
 */
package net.lanbevel.protocol.user.profile.settings;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@NoArgsConstructor
@Getter
@Accessors(fluent = true)
@AllArgsConstructor
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@PacketId(-80)
@Authenticated
public class UpdateSettingsRequest extends Request<UpdateSettingsResponse> {
    private String option;
    private SettingsCategory category;
    private boolean state;

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.option = packetBuffer.readString();
        // The category travels as its ordinal: SCAMMER_AND_TRUSTLISTS is written as 2 and read
        // back as values()[2]. Any number outside 0 to 2 makes the array lookup throw
        // ArrayIndexOutOfBoundsException.
        this.category = SettingsCategory.values()[packetBuffer.readInt()];
        this.state = packetBuffer.readBoolean();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(this.option);
        // Category must be set before write, since ordinal() is called on it directly.
        packetBuffer.writeInt(this.category.ordinal());
        packetBuffer.writeBoolean(this.state);
    }
}
