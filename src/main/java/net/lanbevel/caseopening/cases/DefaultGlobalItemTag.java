/*
 * Carries a tag's display name, three color strings and a sort id, serialized as four strings and
 * then a varint. With Lombok's fluent accessors, the getters and setters are named after the
 * fields, with no get or set prefix.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@NoArgsConstructor
@AllArgsConstructor
@Builder @Setter @Getter
@Accessors(fluent = true)
public class DefaultGlobalItemTag {

  private String name;
  private String backgroundColor;
  private String borderColor;
  private String tagColor;
  private int sortId;

  public void read(PacketBuffer packetBuffer) {
    this.name = packetBuffer.readString();
    this.backgroundColor = packetBuffer.readString();
    this.borderColor = packetBuffer.readString();
    this.tagColor = packetBuffer.readString();
    this.sortId = packetBuffer.readVarInt();
  }

  public void write(PacketBuffer packetBuffer) {
    // A null string is written as "#", so a tag with a null field comes back from read holding "#"
    // rather than null.
    packetBuffer.writeString(this.name == null ? "#" : this.name);
    packetBuffer.writeString(this.backgroundColor == null ? "#" : this.backgroundColor);
    packetBuffer.writeString(this.borderColor == null ? "#" : this.borderColor);
    packetBuffer.writeString(this.tagColor == null ? "#" : this.tagColor);
    packetBuffer.writeVarInt(this.sortId);
  }
}
