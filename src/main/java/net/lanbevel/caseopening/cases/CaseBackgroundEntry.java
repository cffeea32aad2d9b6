/*
 * Pairs an id with a color string; write puts the var-int id before the string and read mirrors
 * that order exactly, so the two methods must change together.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
@AllArgsConstructor
@Builder
public class CaseBackgroundEntry {

  private int id;
  private String color;

  public void write(PacketBuffer packetBuffer){
    packetBuffer.writeVarInt(id);
    packetBuffer.writeString(color);
  }

  public void read(PacketBuffer packetBuffer){
    id = packetBuffer.readVarInt();
    color = packetBuffer.readString();
  }
}
