/*
 * Request carrying a player's UUID and name, two byte arrays and two version strings for an
 * authentication check, and answered by CheckAuthResponse. read and write handle the six fields in
 * one fixed order, so a new field must go at the same position in both methods.
 */
package net.lanbevel.protocol.auth;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.UUID;

@PacketId(13)
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class CheckAuthRequest extends Request<CheckAuthResponse> {
  /**
   * Every field stays null on an instance built with the no-arg constructor until read runs.
   */
  private UUID uuid;
  private String username;
  private byte[] sharedSecret;
  private byte[] verifyToken;
  private String actualVersion;
  private String modVersion;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.uuid = packetBuffer.readUniqueId();
    this.username = packetBuffer.readString();
    this.sharedSecret = packetBuffer.readByteArray();
    this.verifyToken = packetBuffer.readByteArray();
    this.actualVersion = packetBuffer.readString();
    this.modVersion = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(this.uuid);
    packetBuffer.writeString(this.username);
    packetBuffer.writeByteArray(this.sharedSecret);
    packetBuffer.writeByteArray(this.verifyToken);
    packetBuffer.writeString(this.actualVersion);
    packetBuffer.writeString(this.modVersion);
  }
}
