/*
 * Holds a response with the list of DefaultCase objects. write puts a var-int count and then each
 * case's own encoding, and read reverses this into a new list.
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
@Setter
@Getter
@PacketId(value = 111)
@Authenticated
public class GetCasesResponse extends Response {

  private List<DefaultCase> cases;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Filled in a local list and assigned only after the loop, so a read that throws midway leaves
    // the earlier cases field as it was.
    List<DefaultCase> cases = new ArrayList<>();
    int size = packetBuffer.readVarInt();
    for (int i = 0; i < size; i++) {
      DefaultCase defaultCase = new DefaultCase();
      defaultCase.read(packetBuffer);
      cases.add(defaultCase);
    }
    this.cases = cases;
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // cases must be set before writing. A count of zero means read builds an empty list.
    packetBuffer.writeVarInt(cases.size());
    for (DefaultCase aCase : cases) {
      aCase.write(packetBuffer);
    }
  }
}
