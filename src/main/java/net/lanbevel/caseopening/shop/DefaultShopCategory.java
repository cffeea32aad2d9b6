/*
 * Serializes a shop category: id, sort id and name, then a varint count and each shop item in
 * turn. The nested items are written by DefaultShopItem, so the category's byte layout depends on
 * theirs, and read must consume exactly what write produced.
 */
package net.lanbevel.caseopening.shop;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * A shop category together with its shop items
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Accessors(fluent = true, chain = true)
public class DefaultShopCategory {

  private int id;
  private int sortId;
  private String name;
  private List<DefaultShopItem> entries;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.id);
    packetBuffer.writeVarInt(this.sortId);
    packetBuffer.writeString(this.name);

    // entries must be non-null here; an empty list writes a count of 0.
    packetBuffer.writeVarInt(this.entries.size());
    for (DefaultShopItem entry : this.entries) {
      entry.write(packetBuffer);
    }
  }

  public void read(PacketBuffer packetBuffer) {
    this.id = packetBuffer.readVarInt();
    this.sortId = packetBuffer.readVarInt();
    this.name = packetBuffer.readString();

    // A fresh list is built so repeated reads into the same object don't accumulate items.
    this.entries = new ArrayList<>();
    int entryCount = packetBuffer.readVarInt();
    for (int i = 0; i < entryCount; i++) {
      DefaultShopItem defaultShopItemEntry = new DefaultShopItem();
      defaultShopItemEntry.read(packetBuffer);

      this.entries.add(defaultShopItemEntry);
    }
  }

}
