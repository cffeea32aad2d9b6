/*
 * Holds one global item and encodes it field by field onto a PacketBuffer, with read following
 * write's exact order. The four image strings appear on the wire only when the image flag is true.
 * The policy travels as its enum ordinal, followed by a nested tag block and then a metadata
 * block.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter @Setter
public class DefaultGlobalItem {

  private int id;
  private String name;
  private int itemId;
  private String itemType;
  private boolean image;
  private String imageUrl;
  private String imageSha1;
  private String hoverImageUrl;
  private String hoverImageSha1;
  private DefaultGlobalItemPolicy policy;
  private DefaultGlobalItemTag tag;
  private DefaultMetadatas metadatas;

  public void read(PacketBuffer packetBuffer) {
    this.id = packetBuffer.readVarInt();
    this.name = packetBuffer.readString();
    this.itemId = packetBuffer.readVarInt();
    this.itemType = packetBuffer.readString();
    this.image = packetBuffer.readBoolean();
    // When the flag is false nothing follows it for the URLs and hashes, so those four fields keep
    // their previous values.
    if(this.image) {
      this.imageUrl = packetBuffer.readString();
      this.imageSha1 = packetBuffer.readString();
      this.hoverImageUrl = packetBuffer.readString();
      this.hoverImageSha1 = packetBuffer.readString();
    }
    // Ordinal 0 decodes to EXCHANGEABLE and 1 to NOT_EXCHANGEABLE; any other value throws
    // ArrayIndexOutOfBoundsException.
    this.policy = DefaultGlobalItemPolicy.values()[packetBuffer.readVarInt()];
    this.tag = new DefaultGlobalItemTag();
    this.tag.read(packetBuffer);
    this.metadatas = new DefaultMetadatas();
    this.metadatas.read(packetBuffer);
  }

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(id);
    packetBuffer.writeString(name);
    packetBuffer.writeVarInt(itemId);
    packetBuffer.writeString(itemType);
    packetBuffer.writeBoolean(image);
    // This must match the flag just written so the reader knows whether to expect the four
    // strings.
    if(image) {
      packetBuffer.writeString(imageUrl);
      packetBuffer.writeString(imageSha1);
      packetBuffer.writeString(hoverImageUrl);
      packetBuffer.writeString(hoverImageSha1);
    }
    packetBuffer.writeVarInt(this.policy.ordinal());
    this.tag.write(packetBuffer);
    this.metadatas.write(packetBuffer);
  }
}
