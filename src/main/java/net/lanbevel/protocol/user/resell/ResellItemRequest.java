/*
 * Asks to resell one item and is answered by ResellItemResponse. The item is written as two
 * varints: the item id, then the ItemType ordinal.
 */
package net.lanbevel.protocol.user.resell;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import net.lanbevel.protocol.item.ItemType;

@PacketId(-59)
@Authenticated
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class ResellItemRequest extends Request<ResellItemResponse> {

    private int itemId;
    private ItemType type;

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.itemId = packetBuffer.readVarInt();
        // Must read in the same order that write emits. The ordinal indexes ItemType.values(), so
        // reordering the enum changes meaning, and an unknown number throws
        // ArrayIndexOutOfBoundsException.
        this.type = ItemType.values()[packetBuffer.readVarInt()];
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeVarInt(this.itemId);
        // A null type, as from the no-argument constructor, throws NullPointerException here.
        packetBuffer.writeVarInt(type.ordinal());

    }
}
