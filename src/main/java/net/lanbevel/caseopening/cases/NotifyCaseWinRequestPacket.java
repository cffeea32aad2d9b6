/*
 * Carries a notice of a case win with seven string fields. It extends Packet rather than Request,
 * so no response type is tied to it. write and read handle the fields in one fixed order.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@PacketId(value = -97)
@Authenticated
@Setter
@Getter
public class NotifyCaseWinRequestPacket extends Packet {

  //winner of the item
  private String user;
  //won item
  private String item;
  //name of item type
  private String itemType;
  //case name
  private String caseName;
  //case image
  private String caseImage;
  //case hash
  private String caseHash;
  //rarity of item that has been won
  private String rarity;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // There are no counts, tags or presence flags, so read depends only on position. Adding,
    // removing or reordering a field must change read and write together.
    user = packetBuffer.readString();
    item = packetBuffer.readString();
    itemType = packetBuffer.readString();
    caseName = packetBuffer.readString();
    caseImage = packetBuffer.readString();
    caseHash = packetBuffer.readString();
    rarity = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // Each of the seven fields is written on every send, so a reader always consumes exactly seven
    // strings.
    packetBuffer.writeString(user);
    packetBuffer.writeString(item);
    packetBuffer.writeString(itemType);
    packetBuffer.writeString(caseName);
    packetBuffer.writeString(caseImage);
    packetBuffer.writeString(caseHash);
    packetBuffer.writeString(rarity);
  }
}
