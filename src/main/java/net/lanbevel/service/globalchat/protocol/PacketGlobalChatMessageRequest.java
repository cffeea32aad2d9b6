package net.lanbevel.service.globalchat.protocol;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;
import lombok.Generated;

@PacketId(21)
@Authenticated
public class PacketGlobalChatMessageRequest extends Request<PacketGlobalChatMessageResponse> {

  private String content;
  private String category;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.content = packetBuffer.readString();
    this.category = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.content);
    packetBuffer.writeString(this.category);
  }
  @Builder
  public PacketGlobalChatMessageRequest(String content, String category) {
    this.content = content;
    this.category = category;
  }

  @Generated
  public PacketGlobalChatMessageRequest() {}

  @Generated
  public String getContent() {
    return this.content;
  }

  @Generated
  public String getCategory() {
    return this.category;
  }

}
