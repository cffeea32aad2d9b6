/*
 * Pairs a UUID with a list of UserItemEntry objects, written as the UUID, a varint count and then
 * each item's own encoding. It has no packet id of its own; read and write work at whatever
 * position the buffer they are given is at, and read must see the same field order that write
 * produced.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class UserEntry {

  private UUID uuid;
  private List<UserItemEntry> userItemEntries;

  public void write(PacketBuffer packetBuffer){
    packetBuffer.writeUniqueId(uuid);
    packetBuffer.writeVarInt(userItemEntries.size());
    for (UserItemEntry userItemEntry : userItemEntries) {
      userItemEntry.write(packetBuffer);
    }
  }

  public void read(PacketBuffer packetBuffer){
    uuid = packetBuffer.readUniqueId();
    userItemEntries = new ArrayList<>();
    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      UserItemEntry userItemEntry = new UserItemEntry();
      userItemEntry.read(packetBuffer);
      userItemEntries.add(userItemEntry);
    }
  }
}
