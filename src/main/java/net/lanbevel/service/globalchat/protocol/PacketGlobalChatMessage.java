package net.lanbevel.service.globalchat.protocol;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import lombok.Builder;
import lombok.Generated;

@PacketId(20)
@Authenticated
public class PacketGlobalChatMessage extends Packet {

  private String message;
  private String author;
  private String category;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.message = packetBuffer.readString();
    this.author = packetBuffer.readString();
    this.category = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.message);
    packetBuffer.writeString(this.author);
    packetBuffer.writeString(this.category);
  }
  @Builder
  public PacketGlobalChatMessage(String message, String author, String category) {
    this.message = message;
    this.author = author;
    this.category = category;
  }

  @Generated
  public PacketGlobalChatMessage() {}

  @Generated
  public String getMessage() {
    return this.message;
  }

  @Generated
  public String getAuthor() {
    return this.author;
  }

  @Generated
  public String getCategory() {
    return this.category;
  }
}
