/*
 * One item id plus string-keyed options, written as id, option count and key/value string pairs,
 * and read back in that order.
 */
package net.lanbevel.protocol.user.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Getter
public class MappedItem {

  private int id;

  private Map<String, Object> options;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.id);
    packetBuffer.writeVarInt(this.options.size());

    this.options.forEach((key, value) -> {
      packetBuffer.writeString(key);
      // Values go through String.valueOf, so read returns strings whatever type was stored, and a
      // null value arrives as the text null.
      packetBuffer.writeString(String.valueOf(value));
    });
  }

  public void read(PacketBuffer packetBuffer) {
    this.id = packetBuffer.readVarInt();
    this.options = new HashMap<>();
    int capacity = packetBuffer.readVarInt();

    for (int i = 0; i < capacity; i++) {
      String key = packetBuffer.readString();
      Object value = packetBuffer.readString();

      this.options.put(key, value);
    }
  }

}
