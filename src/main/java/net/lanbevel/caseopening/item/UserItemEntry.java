/*
 * Item reference made of a type string followed by a varint id. It writes no count of its own, so
 * a list of these depends on its owner, such as UserEntry, writing the count first.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class UserItemEntry {

  private String itemType;
  private int itemId;

  public void write(PacketBuffer packetBuffer){
    packetBuffer.writeString(itemType);
    packetBuffer.writeVarInt(itemId);
  }

  public void read(PacketBuffer packetBuffer){
    itemType = packetBuffer.readString();
    itemId = packetBuffer.readVarInt();
  }
}
