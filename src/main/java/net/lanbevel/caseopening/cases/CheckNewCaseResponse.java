/*
 * Reply to CheckNewCaseRequest carrying a single boolean flag, written and read with the buffer's
 * boolean methods in one step.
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

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@PacketId(-109)
@Authenticated
public class CheckNewCaseResponse extends Response {

  /**
   * Stays false on a no-args instance until read or the builder sets it.
   */
  private boolean newCase;

  @Override
  public void read(PacketBuffer packetBuffer) {
    newCase = packetBuffer.readBoolean();

  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeBoolean(newCase);
  }
}
