/*
 * Reply to CreateAuthRequest carrying a server id string followed by two byte arrays, in the same
 * fixed order in both read and write.
 */
package net.lanbevel.protocol.auth;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@PacketId(12)
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class CreateAuthResponse extends Response {
  private String serverId;
  private byte[] publicKey;
  private byte[] verify;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.serverId = packetBuffer.readString();
    // publicKey and verify share one encoding, so swapping their order in only one method would
    // raise no error and would just exchange the two values.
    this.publicKey = packetBuffer.readByteArray();
    this.verify = packetBuffer.readByteArray();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.serverId);
    packetBuffer.writeByteArray(this.publicKey);
    packetBuffer.writeByteArray(this.verify);
  }
}
