/*
 * Holds a response with a list of case background entries. write sends the entry count as a
 * var-int and then each entry's own encoding, and read rebuilds the list from the same layout in
 * the same order.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter
@Setter
@PacketId(value = -47)
@Authenticated
public class GetCasesBackgroundResponse extends Response {

  private List<CaseBackgroundEntry> entries;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A new list on every read, so a reused packet never keeps entries from an earlier read.
    entries = new ArrayList<>();
    int size = packetBuffer.readVarInt();
    for (int i = 0; i < size; i++) {
      CaseBackgroundEntry caseBackgroundEntry = new CaseBackgroundEntry();
      caseBackgroundEntry.read(packetBuffer);
      entries.add(caseBackgroundEntry);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // entries must be set before writing. An empty list writes just a zero count.
    packetBuffer.writeVarInt(entries.size());
    for (CaseBackgroundEntry entry : entries) {
      entry.write(packetBuffer);
    }
  }

}
