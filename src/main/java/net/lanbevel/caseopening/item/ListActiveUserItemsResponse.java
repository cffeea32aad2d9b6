/*
 * Answers ListActiveUserItemsRequest with a list of UserEntry records, framed as a var-int count
 * followed by each entry's own encoding; read rebuilds the list in the order the entries were
 * written.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@PacketId(64)
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
@Setter
@Authenticated
public class ListActiveUserItemsResponse extends Response {

  private List<UserEntry> userEntries;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.userEntries = new ArrayList<>();
    for (int i = 0, l = packetBuffer.readVarInt(); i < l; i++) {
      UserEntry userEntry = new UserEntry();
      userEntry.read(packetBuffer);
      this.userEntries.add(userEntry);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // userEntries must be non-null here; an empty list sends only a count of 0, which read turns
    // back into an empty list.
    packetBuffer.writeVarInt(this.userEntries.size());
    for (UserEntry userEntry : this.userEntries) {
      userEntry.write(packetBuffer);
    }
  }
}
