/*
 * Sends a list of items in a compact hand-written binary layout instead of JSON, pairing with
 * ListItemFastRequest. write emits a varint count, then for each item its registry id, type and
 * state ordinals as varints, timestamp and runtime as longs, and an option count followed by
 * key/value string pairs. read consumes exactly that order and rebuilds each Item through its
 * builder.
 */
package net.lanbevel.protocol.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@PacketId(-90)
@Authenticated
@Builder(buildMethodName = "build", builderClassName = "ListItemFastResponseBuilder",
    builderMethodName = "newBuilder", setterPrefix = "with", toBuilder = true)
@Accessors(fluent = true)
public class ListItemFastResponse extends Response {
  private List<Item> items;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Starts a fresh list so that a reused instance does not keep items from an earlier read.
    items = new ArrayList<>();
    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      int registryId = packetBuffer.readVarInt();
      ItemType type = ItemType.values()[packetBuffer.readVarInt()];
      ItemState state = ItemState.values()[packetBuffer.readVarInt()];
      long timestamp = packetBuffer.readLong();
      long runtime = packetBuffer.readLong();
      List<ItemOption> options = new ArrayList<>();
      int optionsCapacity = packetBuffer.readVarInt();
      for (int optionIndex = 0; optionIndex < optionsCapacity; optionIndex++) {
        String key = packetBuffer.readString();
        String value = packetBuffer.readString();
        // Every value comes back as a String, and the option's item back-reference is left unset.
        options.add(ItemOption.newBuilder().withOption(key).withValue(value).build());

      }
      Item item = Item.builder().state(state).timestamp(timestamp).options(options).runtime(runtime).registryId(registryId).type(type).build();
      items.add(item);

    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(items.size());
    for (Item item : items) {
      packetBuffer.writeVarInt((int) item.registryId());
      packetBuffer.writeVarInt(item.type().ordinal());
      packetBuffer.writeVarInt(item.state().ordinal());
      packetBuffer.writeLong(item.timestamp());
      packetBuffer.writeLong(item.runtime());
      List<ItemOption> options = item.options();
      packetBuffer.writeVarInt(options.size());
      for (ItemOption option : options) {
        packetBuffer.writeString(option.option());
        // String.valueOf flattens any value to text: for example, Integer 5 becomes "5" and null
        // becomes "null", and read returns that text rather than the original type.
        packetBuffer.writeString(String.valueOf(option.value()));
      }
    }
  }
}
