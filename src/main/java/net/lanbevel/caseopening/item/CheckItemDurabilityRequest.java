/*
 * Request with no payload whose reply type is CheckItemDurabilityResponse. Both read and write are
 * empty, so nothing beyond the packet itself is exchanged. builder().build() takes no settings and
 * equals the no-argument constructor.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(-66)
@Authenticated
public class CheckItemDurabilityRequest extends Request<CheckItemDurabilityResponse> {

    @Override
    public void read(PacketBuffer packetBuffer) {}

    @Override
    public void write(PacketBuffer packetBuffer) {}

    public static CheckItemDurabilityRequestBuilder builder() {
        return new CheckItemDurabilityRequestBuilder();
    }

    public static class CheckItemDurabilityRequestBuilder {

        /**
         * This constructor is package-private, leaving builder() as the route to a builder outside
         * this package.
         */
        CheckItemDurabilityRequestBuilder() {
        }

        public CheckItemDurabilityRequest build() {
            return new CheckItemDurabilityRequest();
        }

        public String toString() {
            return "CheckItemDurabilityRequest.CheckItemDurabilityRequestBuilder()";
        }
    }
}
