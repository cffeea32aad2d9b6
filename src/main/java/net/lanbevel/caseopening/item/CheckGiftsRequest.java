/*
 * Request with no payload whose reply type is CheckGiftsResponse. read and write do nothing with
 * the buffer. builder().build() has no options and matches the no-argument constructor.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(-45)
@Authenticated
public class CheckGiftsRequest extends Request<CheckGiftsResponse> {
    @Override
    public void read(PacketBuffer packetBuffer) {
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
    }

    public static CheckGiftsRequestBuilder builder() {
        return new CheckGiftsRequestBuilder();
    }

    public static class CheckGiftsRequestBuilder {
        /**
         * This constructor is package-private, so callers in other packages obtain a builder only
         * through builder().
         */
        CheckGiftsRequestBuilder() {
        }

        public CheckGiftsRequest build() {
            return new CheckGiftsRequest();
        }

        public String toString() {
            return "CheckGiftsRequest.CheckGiftsRequestBuilder()";
        }
    }
}
