/*
 * Response packet with id 105 that returns one DefaultCase, handing its whole body to that
 * object's own read and write.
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

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Setter
@Getter
@Authenticated
@PacketId(105)
public class FindCaseResponse extends Response {

  private DefaultCase defaultCase;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Each read builds a new DefaultCase rather than reusing an earlier one.
    this.defaultCase = new DefaultCase();
    this.defaultCase.read(packetBuffer);
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // defaultCase must be set before the response is written.
    this.defaultCase.write(packetBuffer);
  }
}
