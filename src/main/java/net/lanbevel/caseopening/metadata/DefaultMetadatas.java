/*
 * Holds a list of key/value metadata entries and serializes it as a varint count followed by each
 * entry's two strings; read replaces the list rather than appending to it.
 */
package net.lanbevel.caseopening.metadata;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class DefaultMetadatas {

  @Builder.Default
  private List<DefaultMetadata> metadatas = new ArrayList<>();

  public void write(PacketBuffer packetBuffer) {
    // The count prefix tells read how many entries to consume; an empty list writes just 0.
    packetBuffer.writeVarInt(this.metadatas.size());
    for (DefaultMetadata metadata : this.metadatas) {
      metadata.write(packetBuffer);
    }
  }

  public void read(PacketBuffer packetBuffer) {
    this.metadatas = new ArrayList<>();
    int metadatasCount = packetBuffer.readVarInt();
    for (int i = 0; i < metadatasCount; i++) {
      // The subclass is not on the wire, so every entry read back is an EmptyMetadata.
      DefaultMetadata defaultMetadata = new EmptyMetadata();
      defaultMetadata.read(packetBuffer);

      this.metadatas.add(defaultMetadata);
    }
  }

}
