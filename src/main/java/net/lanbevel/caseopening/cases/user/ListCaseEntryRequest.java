/*
 * Request with no payload whose reply type is ListCaseEntryResponse. read and write neither
 * consume nor emit bytes. builder().build() has nothing to configure and is equivalent to the
 * no-argument constructor.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(18)
@Authenticated
public class ListCaseEntryRequest extends Request<ListCaseEntryResponse> {
    @Override
    public void read(PacketBuffer packetBuffer) {
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
    }

    public static ListCaseEntryRequestBuilder builder() {
        return new ListCaseEntryRequestBuilder();
    }

    public static class ListCaseEntryRequestBuilder {
        /**
         * This constructor is package-private, so code in other packages must go through
         * builder().
         */
        ListCaseEntryRequestBuilder() {
        }

        public ListCaseEntryRequest build() {
            return new ListCaseEntryRequest();
        }

        public String toString() {
            return "ListCaseEntryRequest.ListCaseEntryRequestBuilder()";
        }
    }
}
