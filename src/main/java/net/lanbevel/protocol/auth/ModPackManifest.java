/*
 * Name, version and author strings of a mod pack, written and read as three strings in that order.
 */
package net.lanbevel.protocol.auth;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ModPackManifest {
  private String name = "";
  private String version = "";
  private String author = "";

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.name);
    packetBuffer.writeString(this.version);
    packetBuffer.writeString(this.author);
  }

  public void read(PacketBuffer packetBuffer) {
    this.name = packetBuffer.readString();
    this.version = packetBuffer.readString();
    this.author = packetBuffer.readString();
  }
}
