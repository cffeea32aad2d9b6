/*
 * Request carrying a list of case ids, answered by BatchCaseResponse; write emits the list size as
 * a var-int and then each id, and read rebuilds the list in that same order.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.ArrayList;
import java.util.List;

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
@PacketId(115)
@Authenticated
public class BatchCaseRequest extends Request<BatchCaseResponse> {

  private List<Integer> caseIds;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A fresh list on each read, so a reused instance never keeps ids from an earlier packet.
    caseIds = new ArrayList<>();
    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      caseIds.add(packetBuffer.readVarInt());
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // The count prefix tells read how many ids follow; caseIds must be non-null before write, and
    // an empty list sends only a zero.
    packetBuffer.writeVarInt(caseIds.size());
    for (Integer caseId : caseIds) {
      packetBuffer.writeVarInt(caseId);
    }
  }
}
