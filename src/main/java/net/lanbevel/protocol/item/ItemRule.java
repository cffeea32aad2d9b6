/*
 * Describes a rule tied to a UUID and an item id, with a type string and a reason, and moves it
 * over a PacketBuffer; read and write must keep the same field order: UUID, item id, item type,
 * reason.
 */
package net.lanbevel.protocol.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder(buildMethodName = "build", builderClassName = "ItemRuleBuilder",
    builderMethodName = "builder", setterPrefix = "", toBuilder = false)
@Accessors(fluent = true)
public class ItemRule {

  /**
   * This field is not part of the wire form, so a read leaves it at its prior value (0 for a fresh
   * instance).
   */
  private int id;
  private UUID uuid;
  private int itemId;
  private String itemType;
  private String reason;

  public void read(PacketBuffer packetBuffer) {
    this.uuid = packetBuffer.readUniqueId();
    this.itemId = packetBuffer.readInt();
    this.itemType = packetBuffer.readString();
    this.reason = packetBuffer.readString();
  }

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(this.uuid);
    packetBuffer.writeInt(this.itemId);
    packetBuffer.writeString(this.itemType);
    packetBuffer.writeString(this.reason);
  }
}
