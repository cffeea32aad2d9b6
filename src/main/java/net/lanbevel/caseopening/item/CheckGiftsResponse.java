/*
 * Returns a list of GiftEntry values encoded as a varint count followed by each entry's own
 * encoding. read mirrors write field for field. The list can come from the constructor, the setter
 * or the builder, and each stores the reference it is given.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

@PacketId(-44)
@Authenticated
public class CheckGiftsResponse extends Response {
    private List<GiftEntry> giftEntries;

    @Override
    public void read(PacketBuffer packetBuffer) {
        // The field is replaced before any entry is decoded. If a GiftEntry read fails partway,
        // the response keeps the partly filled list instead of its previous one.
        this.giftEntries = new ArrayList<>();
        int capacity = packetBuffer.readVarInt();

        // For example, a count of 2 reads two GiftEntry objects in order, and a count of 0 leaves
        // an empty list.
        for (int i = 0; i < capacity; i++) {

            GiftEntry giftEntry = new GiftEntry();
            giftEntry.read(packetBuffer);

            this.giftEntries.add(giftEntry);
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // giftEntries must be non-null here, since size() is called on it. An empty list sends
        // only the zero count.
        packetBuffer.writeVarInt(this.giftEntries.size());

        for (GiftEntry giftEntry : this.giftEntries)
            giftEntry.write(packetBuffer);
    }

    public static CheckGiftsResponseBuilder builder() {
        return new CheckGiftsResponseBuilder();
    }

    public List<GiftEntry> getGiftEntries() {
        return this.giftEntries;
    }

    public void setGiftEntries(List<GiftEntry> giftEntries) {
        this.giftEntries = giftEntries;
    }

    public CheckGiftsResponse() {
    }

    public CheckGiftsResponse(List<GiftEntry> giftEntries) {
        this.giftEntries = giftEntries;
    }

    public static class CheckGiftsResponseBuilder {
        private List<GiftEntry> giftEntries;

        CheckGiftsResponseBuilder() {
        }

        public CheckGiftsResponseBuilder giftEntries(List<GiftEntry> giftEntries) {
            this.giftEntries = giftEntries;
            return this;
        }

        public CheckGiftsResponse build() {
            return new CheckGiftsResponse(this.giftEntries);
        }

        public String toString() {
            return "CheckGiftsResponse.CheckGiftsResponseBuilder(giftEntries=" + this.giftEntries + ")";
        }
    }
}
