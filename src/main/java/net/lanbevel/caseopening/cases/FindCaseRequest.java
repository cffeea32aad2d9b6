/*
 * Request packet with id 104 that asks for one case by its id and is answered by FindCaseResponse.
 * Its body is only the case id, as a varint.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Setter
@Getter
@Authenticated
@PacketId(104)
public class FindCaseRequest extends Request<FindCaseResponse> {
  /**
   * The only field on the wire; read and write touch nothing else.
   */
  private int caseId;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.caseId = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.caseId);
  }
}
