/*
 * Defines a packet with no fields, whose read and write leave the buffer untouched. The builder
 * and the no-argument constructor both produce an instance with no state of its own.
 */
package net.lanbevel.protocol.keepalive;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import lombok.Builder;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Builder(toBuilder = true, builderMethodName = "newBuilder")
@PacketId(49)
@Authenticated
public class KeepAlivePacket extends Packet {

    @Override
    public void read(PacketBuffer packetBuffer) {
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
    }
}
