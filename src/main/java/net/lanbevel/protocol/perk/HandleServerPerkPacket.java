/*
 * Pairs a numeric id with a string-to-string map. write emits the id and the entry count as
 * varints, then each key and value as strings. read rebuilds a fresh HashMap in that same order,
 * so entry order is not kept.
 */
package net.lanbevel.protocol.perk;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
@PacketId(-86)
public class HandleServerPerkPacket extends Packet {

  private int id;
  private Map<String, String> context;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.id = packetBuffer.readVarInt();
    this.context = new HashMap<>();
    int count = packetBuffer.readVarInt();
    for (int i = 0; i < count; i++) {
      String key = packetBuffer.readString();
      String value = packetBuffer.readString();
      // A repeated key in the stream overwrites the earlier value, so the map can end up smaller
      // than count.
      this.context.put(key, value);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.id);
    // context must be non-null here. An empty map writes a count of 0, which read turns into an
    // empty map.
    packetBuffer.writeVarInt(this.context.size());
    this.context.forEach((key, value) -> {
      packetBuffer.writeString(key);
      packetBuffer.writeString(value);
    });
  }
}
