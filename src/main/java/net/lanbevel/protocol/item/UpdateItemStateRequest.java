/*
 * Carries an item id plus an item type and state, and is typed to expect UpdateItemStateResponse
 * as its reply. write emits three ints in the order id, type ordinal, state ordinal, and read
 * consumes them in that same order. Both ends must therefore declare the enum constants
 * identically.
 */
package net.lanbevel.protocol.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.experimental.Accessors;

@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@AllArgsConstructor
@Getter
@Accessors(fluent = true)
@PacketId(36)
@Authenticated
public class UpdateItemStateRequest extends Request<UpdateItemStateResponse> {

    private int itemId;
    private ItemType itemType;
    private ItemState itemState;

    public UpdateItemStateRequest() {
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.itemId = packetBuffer.readInt();
        this.itemType = byOrdinal(ItemType.values(), packetBuffer.readInt());
        this.itemState = byOrdinal(ItemState.values(), packetBuffer.readInt());
    }

    /**
     * Maps a wire ordinal back to an enum constant. For example, with three constants an ordinal
     * of 2 returns values[2], while 3 or -1 throws IllegalArgumentException instead of an index
     * exception.
     */
    private static <E> E byOrdinal(E[] values, int ordinal) {
        if (ordinal < 0 || ordinal >= values.length) {
            throw new IllegalArgumentException("Invalid ordinal: " + ordinal);
        }
        return values[ordinal];
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeInt(this.itemId);
        packetBuffer.writeInt(this.itemType.ordinal());
        packetBuffer.writeInt(this.itemState.ordinal());
    }
}
