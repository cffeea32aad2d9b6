/*
 * Pairs an id with an option name and a value string for transport, using Lombok fluent accessors,
 * so callers write id() or option("x") instead of get and set methods.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Builder
@Accessors(
        fluent = true
)
@AllArgsConstructor
@NoArgsConstructor
public class GlobalItemOption {

  private int id;
  private String option;
  private String value;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.id);
    // Nulls are sent as empty strings, so an option written as null reads back as "" and never as
    // null.
    packetBuffer.writeString(this.option == null ? "" : this.option);
    packetBuffer.writeString(this.value == null ? "" : this.value);
  }

  public void read(PacketBuffer packetBuffer) {
    this.id = packetBuffer.readVarInt();
    this.option = packetBuffer.readString();
    this.value = packetBuffer.readString();
  }
}
