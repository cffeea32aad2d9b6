/*
 * Carries one exchangeable item over the wire. It is built either by the static of factory or by
 * the no-argument constructor followed by read. write sends identifier, the normalItem flag,
 * duration and createdTimestamp, then delegates to the nested DefaultGlobalItem. read mirrors that
 * order exactly and builds its own nested item, so the write order is the wire contract.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.NoArgsConstructor;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;

@NoArgsConstructor
public class ExchangeableItem {

  private int identifier;
  private boolean normalItem;
  private long duration;
  private long createdTimestamp;
  private DefaultGlobalItem globalItem;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(identifier);
    packetBuffer.writeBoolean(normalItem);
    packetBuffer.writeLong(duration);
    packetBuffer.writeLong(createdTimestamp);
    // globalItem has to be set beforehand, otherwise this call throws NullPointerException, and of
    // passes it through unchecked.
    globalItem.write(packetBuffer);
  }

  public void read(PacketBuffer packetBuffer) {
    identifier = packetBuffer.readVarInt();
    normalItem = packetBuffer.readBoolean();
    duration = packetBuffer.readLong();
    createdTimestamp = packetBuffer.readLong();
    globalItem = new DefaultGlobalItem();
    globalItem.read(packetBuffer);
  }

  private ExchangeableItem(int identifier, boolean normalItem,
                           long duration, long createdTimestamp,
                           DefaultGlobalItem globalItem) {
    this.identifier = identifier;
    this.normalItem = normalItem;
    this.duration = duration;
    this.createdTimestamp = createdTimestamp;
    this.globalItem = globalItem;
  }

  public static ExchangeableItem of(int identifier, boolean normalItem, long duration,
                                    long createdTimestamp, DefaultGlobalItem globalItem) {
    return new ExchangeableItem(identifier, normalItem, duration, createdTimestamp, globalItem);
  }
}
