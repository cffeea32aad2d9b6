/*
 * Response packet with id -83 that returns a user's settings as a list of SettingsElement. Write
 * turns the whole list into a SettingsElement array and sends it as one byte array through
 * ObjectSerialization, and read reverses those steps. Both ends therefore need a matching
 * SettingsElement class for the bytes to decode.
 */
package net.lanbevel.protocol.user.profile.settings;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import net.lanbevel.protocol.serialization.ObjectSerialization;

@NoArgsConstructor
@Getter
@Accessors(fluent = true)
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@AllArgsConstructor
@PacketId(-83)
@Authenticated
public class ListSettingsResponse extends Response {
    private List<SettingsElement> settingElements;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // Arrays.asList wraps the decoded array in a fixed-size list, so callers can replace
        // entries but cannot add or remove them.
        this.settingElements = Arrays.asList(ObjectSerialization.convertFromBytes(packetBuffer.readByteArray(), SettingsElement[].class, new SettingsElement[0]));
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // toArray with a zero-length array yields an array typed SettingsElement[], the same type
        // that read asks convertFromBytes to produce.
        packetBuffer.writeByteArray(ObjectSerialization.convertObject(settingElements.toArray(new SettingsElement[0])));
    }
}
