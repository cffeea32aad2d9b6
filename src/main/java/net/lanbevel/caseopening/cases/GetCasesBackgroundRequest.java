/*
 * Request packet with id -46 that carries a list of case ids and is answered by
 * GetCasesBackgroundResponse. The list is encoded as a varint count followed by one varint per id,
 * so [3, 7] becomes 2, 3, 7.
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

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Getter @Setter
@Authenticated
@PacketId(-46)
public class GetCasesBackgroundRequest extends Request<GetCasesBackgroundResponse> {

  private List<Integer> caseIds;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A new list replaces any earlier one, and a count of 0 gives an empty list rather than null.
    this.caseIds = new ArrayList<>();

    int capacity = packetBuffer.readVarInt();

    for(int i = 0; i < capacity; i++) {
      this.caseIds.add(packetBuffer.readVarInt());
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // caseIds must be non-null; this count tells read how many ids to consume.
    packetBuffer.writeVarInt(this.caseIds.size());

    for(Integer caseId : this.caseIds) {
      packetBuffer.writeVarInt(caseId);
    }
  }
}
