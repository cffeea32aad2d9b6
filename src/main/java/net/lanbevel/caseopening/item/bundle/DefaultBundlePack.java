/*
 * Holds one bundle's id, name, two image URLs with their SHA-1 strings, metadata and contained
 * global items, and serializes them for the bundle responses. write and read must visit the fields
 * in exactly the same order: id, the five strings, the metadata, then a varint item count and each
 * item. Reordering one side without the other shifts every later field on decode.
 */
package net.lanbevel.caseopening.item.bundle;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Builder
public class DefaultBundlePack {

    private int id;

    private String name;

    private String imageUrl;

    private String defaultImageSha1;

    private String hoverImageUrl;

    private String hoverImageSha1;

    private List<DefaultGlobalItem> globalItems;

    private DefaultMetadatas defaultMetadatas;

    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeVarInt(id);
        packetBuffer.writeString(name);
        packetBuffer.writeString(imageUrl);
        packetBuffer.writeString(defaultImageSha1);
        packetBuffer.writeString(hoverImageUrl);
        packetBuffer.writeString(hoverImageSha1);
        // Metadata comes before the item list here and in read. Both defaultMetadatas and
        // globalItems must be non-null before writing.
        defaultMetadatas.write(packetBuffer);
        packetBuffer.writeVarInt(globalItems.size());
        for(DefaultGlobalItem globalItem : globalItems) {
            globalItem.write(packetBuffer);
        }
    }

    public void read(PacketBuffer packetBuffer) {
        this.id = packetBuffer.readVarInt();
        this.name = packetBuffer.readString();
        this.imageUrl = packetBuffer.readString();
        this.defaultImageSha1 = packetBuffer.readString();
        this.hoverImageUrl = packetBuffer.readString();
        this.hoverImageSha1 = packetBuffer.readString();
        // read replaces any existing metadata and item list instead of merging into them.
        defaultMetadatas = new DefaultMetadatas();
        defaultMetadatas.read(packetBuffer);
        this.globalItems = new ArrayList<>();
        int count = packetBuffer.readVarInt();
        for(int i = 0; i < count; i++) {
            DefaultGlobalItem globalItem = new DefaultGlobalItem();
            globalItem.read(packetBuffer);
            globalItems.add(globalItem);
        }
    }

}
