/*
 * Sends the list of Scammer entries as one byte array produced by ObjectSerialization, not field
 * by field through the packet buffer.
 */
package net.lanbevel.protocol.user.profile.scammer;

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

@Getter
@Accessors(fluent = true)
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@NoArgsConstructor
@AllArgsConstructor
@PacketId(81)
@Authenticated
public class ListScammerResponse extends Response {

  private List<Scammer> scammers;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The bytes are turned back into a Scammer array, with an empty Scammer array passed as the
    // third argument. Arrays.asList then wraps it as a fixed-size list, where add or remove throws
    // UnsupportedOperationException.
    scammers = Arrays.asList(ObjectSerialization.convertFromBytes(packetBuffer.readByteArray(), Scammer[].class,
        new Scammer[0]));
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeByteArray(ObjectSerialization.convertObject(scammers.toArray(new Scammer[0])));
  }
}
