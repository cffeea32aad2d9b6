/*
 * Request carrying a numeric id and a string-to-string context map, typed to expect
 * PlayPerkResponse as its reply. Its wire layout matches HandleServerPerkPacket: a varint id, a
 * varint entry count, then each key and value string.
 */
package net.lanbevel.protocol.perk;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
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
@PacketId(-73)
@Authenticated
public class PlayPerkRequest extends Request<PlayPerkResponse> {

  private int id;
  private Map<String, String> context;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.id = packetBuffer.readVarInt();
    this.context = new HashMap<>();
    // count comes straight from the stream. A count of zero leaves an empty map, and each pass
    // reads the key before the value.
    int count = packetBuffer.readVarInt();
    for (int i = 0; i < count; i++) {
      String key = packetBuffer.readString();
      String value = packetBuffer.readString();
      this.context.put(key, value);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.id);
    packetBuffer.writeVarInt(this.context.size());
    // HashMap iteration order decides the entry order on the wire, and read does not depend on it.
    this.context.forEach((key, value) -> {
      packetBuffer.writeString(key);
      packetBuffer.writeString(value);
    });
  }
}
