/*
 * Holds one price option of a shop item: a jewel price, a display text and duration, plus ids for
 * ordering. The five fields go on the wire in declaration order, ints as varints.
 */
package net.lanbevel.caseopening.shop;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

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
public class DefaultShopItemPriceVariation {

  private int id;
  private int jewelsPrice;
  private String durationText;
  private long duration;
  private int sortId;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.id);
    packetBuffer.writeVarInt(this.jewelsPrice);
    packetBuffer.writeString(this.durationText);
    // duration is written as a plain long, not a varint, so read must use readLong to stay
    // aligned.
    packetBuffer.writeLong(this.duration);
    packetBuffer.writeVarInt(this.sortId);
  }

  public void read(PacketBuffer packetBuffer) {
    this.id = packetBuffer.readVarInt();
    this.jewelsPrice = packetBuffer.readVarInt();
    this.durationText = packetBuffer.readString();
    this.duration = packetBuffer.readLong();
    this.sortId = packetBuffer.readVarInt();
  }

}
