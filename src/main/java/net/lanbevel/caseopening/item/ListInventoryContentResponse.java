/*
 * Response packet with id 118 carrying GlobalItemEntry objects as a varint count followed by each
 * entry's encoding. Unlike the other list responses, read takes the count before allocating the
 * list, which has the same wire effect; each decoded entry is appended in order.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Authenticated
@PacketId(118)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class ListInventoryContentResponse extends Response {

    private List<GlobalItemEntry> entries;

    @Override
    public void read(PacketBuffer packetBuffer) {
        int contents = packetBuffer.readVarInt();
        this.entries = new ArrayList<>();
        for (int i = 0; i < contents; i++) {
            GlobalItemEntry globalItem = new GlobalItemEntry();
            globalItem.read(packetBuffer);
            this.entries.add(globalItem);
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // For entries [a, b] this writes the varint 2, then a's bytes, then b's; a null list
        // throws here.
        packetBuffer.writeVarInt(this.entries.size());
        for (GlobalItemEntry entry : this.entries) {
            entry.write(packetBuffer);
        }
    }
}
