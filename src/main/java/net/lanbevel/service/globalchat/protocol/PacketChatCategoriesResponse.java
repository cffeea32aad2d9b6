package net.lanbevel.service.globalchat.protocol;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.Builder;
import lombok.Generated;

import java.util.ArrayList;
import java.util.List;

@PacketId(26)
@Authenticated
public class PacketChatCategoriesResponse extends Response {

  private List<String> categories = new ArrayList<>();

  @Override
  public void read(PacketBuffer packetBuffer) {
    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      this.categories.add(packetBuffer.readString());
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(categories.size());
    for (String category : categories) {
      packetBuffer.writeString(category);
    }
  }

  @Generated
  public List<String> getCategories() {
    return this.categories;
  }

  @Generated
  @Builder
  public PacketChatCategoriesResponse(List<String> categories) {
    this.categories = categories;
  }

  @Generated
  public PacketChatCategoriesResponse() {}
}
