/*
 * Names the entry to remove by its name string alone, as an authenticated request answered by
 * DeleteScammerResponse.
 */
package net.lanbevel.protocol.user.profile.scammer;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@PacketId(78)
@Authenticated
public class DeleteScammerRequest extends Request<DeleteScammerResponse> {

  /**
   * The sole payload. Unlike the create request, no UUID is sent, so the receiver gets only this
   * name.
   */
  private String name;

  @Override
  public void read(PacketBuffer packetBuffer) {
    name = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(name);
  }
}
