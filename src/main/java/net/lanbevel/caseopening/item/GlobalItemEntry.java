/*
 * Encodes a global item together with its enabled flag, timestamp, runtime, default metadata and a
 * list of options. On the wire the nested DefaultGlobalItem comes first and the option list comes
 * last, prefixed by its size, which differs from the field declaration order. read follows write
 * step by step and allocates fresh nested objects and a fresh list, so a decoded entry can be
 * re-encoded.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GlobalItemEntry {

  private DefaultGlobalItem globalItem;
  private boolean enabled;
  private long timestamp;
  private long runtime;
  private List<GlobalItemOption> itemOptions;
  private DefaultMetadatas defaultMetadatas;

  public void write(PacketBuffer packetBuffer) {
    globalItem.write(packetBuffer);
    packetBuffer.writeBoolean(enabled);
    packetBuffer.writeLong(timestamp);
    packetBuffer.writeLong(runtime);
    // Metadata is written before the option list, so read must decode it before it reads the
    // option count.
    defaultMetadatas.write(packetBuffer);
    packetBuffer.writeVarInt(itemOptions.size());
    for (GlobalItemOption itemOption : itemOptions) {
      itemOption.write(packetBuffer);
    }
  }

  public void read(PacketBuffer packetBuffer) {
    globalItem = new DefaultGlobalItem();
    globalItem.read(packetBuffer);
    enabled = packetBuffer.readBoolean();
    timestamp = packetBuffer.readLong();
    runtime = packetBuffer.readLong();
    defaultMetadatas = new DefaultMetadatas();
    defaultMetadatas.read(packetBuffer);
    int capacity = packetBuffer.readVarInt();
    itemOptions = new ArrayList<>();
    for (int i = 0; i < capacity; i++) {
      GlobalItemOption globalItemOption = new GlobalItemOption();
      globalItemOption.read(packetBuffer);
      itemOptions.add(globalItemOption);
    }
  }
}
