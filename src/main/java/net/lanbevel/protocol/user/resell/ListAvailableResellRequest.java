/*
 * Asks for the resell entries on offer. The packet has no payload, so read and write leave the
 * buffer untouched, and the reply comes as ListAvailableResellResponse.
 */
package net.lanbevel.protocol.user.resell;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(-55)
@Authenticated
public class ListAvailableResellRequest extends Request<ListAvailableResellResponse>
{

    @Override
    public void read(PacketBuffer packetBuffer)
    {

    }

    @Override
    public void write(PacketBuffer packetBuffer)
    {

    }
}
