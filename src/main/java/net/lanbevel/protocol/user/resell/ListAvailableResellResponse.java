/*
 * Sends resell entries as a count followed by three varints per entry: id, item type ordinal and
 * jewels. read rebuilds ResellEntry objects in the same field order that write emits them, so the
 * two methods must change together.
 */
package net.lanbevel.protocol.user.resell;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import net.lanbevel.protocol.item.ItemType;

@PacketId(-54)
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
public class ListAvailableResellResponse extends Response
{
    @Getter
    private List<ResellEntry> entries;

    @Override
    public void read(PacketBuffer packetBuffer)
    {
        entries = new ArrayList<>();

        // Number of entries that follow; zero gives an empty, non-null list.
        int capacity = packetBuffer.readVarInt();

        for (int i = 0; i < capacity; i++)
        {
            int id = packetBuffer.readVarInt();
            int type = packetBuffer.readVarInt();
            int jewels = packetBuffer.readVarInt();

            // The type travels as its ordinal, so both ends need ItemType declared in the same
            // order, and a number outside values() throws ArrayIndexOutOfBoundsException.
            ResellEntry resellEntry = ResellEntry.builder()
                    .id(id)
                    .type(ItemType.values()[type])
                    .jewels(jewels)
                    .build();

            entries.add(resellEntry);
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer)
    {
        // For two entries this writes seven varints: the count 2, then id, ordinal and jewels for
        // each entry. A null entries list, as left by the no-argument constructor, throws
        // NullPointerException.
        packetBuffer.writeVarInt(entries.size());
        for(ResellEntry entry : entries)
        {
            packetBuffer.writeVarInt(entry.getId());
            packetBuffer.writeVarInt(entry.getType().ordinal());
            packetBuffer.writeVarInt(entry.getJewels());
        }
    }
}
