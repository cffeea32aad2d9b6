/*
 * Carries a list of Trusted records inside a Hydra response packet as one byte array. write turns
 * the list into an array and hands it to ObjectSerialization. read turns the bytes back into an
 * array and wraps it as a list.
 */
package net.lanbevel.protocol.user.profile.trusted;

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

@PacketId(75)
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Accessors(fluent = true)
@Builder(builderMethodName = "newBuilder", toBuilder = true, setterPrefix = "with")
public class ListTrustedResponse extends Response {

  private List<Trusted> trusteds;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Arrays.asList wraps the decoded array, so the resulting list has a fixed size, and add or
    // remove on it throws UnsupportedOperationException.
    this.trusteds =
        Arrays.asList(
            ObjectSerialization.convertFromBytes(
                packetBuffer.readByteArray(), Trusted[].class, new Trusted[] {}));
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // trusteds must be set first: an instance made with the no-argument constructor holds a null
    // list, and write then throws NullPointerException.
    packetBuffer.writeByteArray(ObjectSerialization.convertObject(trusteds.toArray(new Trusted[0])));
  }
}
