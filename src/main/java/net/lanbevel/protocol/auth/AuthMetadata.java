/*
 * String-to-string table serialized as a var-int entry count, followed by each key and its value
 * as strings; write needs table to be non-null.
 */
package net.lanbevel.protocol.auth;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class AuthMetadata {
  private Map<String, String> table;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.table.size());
    this.table.forEach((key, value) -> {
      packetBuffer.writeString(key);
      packetBuffer.writeString(value);
    });
  }

  public void read(PacketBuffer packetBuffer) {
    // read always replaces table with a fresh HashMap, so earlier entries are dropped, and a key
    // that appears twice in the input keeps its later value.
    this.table = new HashMap<>();

    int size = packetBuffer.readVarInt();
    for (int i = 0; i < size; i++) {
      String key = packetBuffer.readString();
      String value = packetBuffer.readString();

      this.table.put(key, value);
    }
  }
}
