/*
 * Response to BatchCaseRequest holding full DefaultCase records; the wire form is a var-int count
 * followed by each case in DefaultCase's own field layout, read back in the same order.
 */
package net.lanbevel.caseopening.cases;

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

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@PacketId(116)
@Authenticated
public class BatchCaseResponse extends Response {

  private List<DefaultCase> defaultCases;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Replaced on every read rather than appended to.
    defaultCases = new ArrayList<>();

    int capacity = packetBuffer.readVarInt();
    for (int i = 0; i < capacity; i++) {
      // Each fresh DefaultCase consumes exactly the fields its write produced, leaving the buffer
      // positioned at the next case.
      DefaultCase defaultCase = new DefaultCase();
      defaultCase.read(packetBuffer);

      defaultCases.add(defaultCase);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // defaultCases must be non-null; an empty list writes just a zero count.
    packetBuffer.writeVarInt(defaultCases.size());

    for (DefaultCase defaultCase : defaultCases) {
      defaultCase.write(packetBuffer);
    }
  }
}
