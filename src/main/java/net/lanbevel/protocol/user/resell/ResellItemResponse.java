/*
 * Reports the outcome of a ResellItemRequest as a single varint that holds a Status ordinal.
 */
package net.lanbevel.protocol.user.resell;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@PacketId(-56)
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
public class ResellItemResponse extends Response
{
    @Getter
    private Status status;

    @Override
    public void read(PacketBuffer packetBuffer)
    {
        // Ordinal lookup: 0 is SUCCESSFUL, 1 is AWAIT_PLEASE and 2 is FAILED; any other number
        // throws ArrayIndexOutOfBoundsException.
        this.status = Status.values()[packetBuffer.readVarInt()];
    }

    @Override
    public void write(PacketBuffer packetBuffer)
    {
        packetBuffer.writeVarInt(this.status.ordinal());
    }

    /**
     * Constants travel by position, so inserting or reordering them shifts the numbers both ends
     * depend on.
     */
    public enum Status
    {
        SUCCESSFUL,
        AWAIT_PLEASE,
        FAILED
    }
}
