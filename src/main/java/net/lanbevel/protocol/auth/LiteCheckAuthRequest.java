/*
 * Larger authentication-check request, answered by LiteCheckAuthResponse, that adds a game
 * version, an environment, an optional ModPackManifest and an AuthMetadata table to the identity
 * and byte-array fields. The manifest is guarded by a boolean written just before it, and the
 * metadata always comes last.
 */
package net.lanbevel.protocol.auth;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.UUID;

@PacketId(-88)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class LiteCheckAuthRequest extends Request<LiteCheckAuthResponse> {

  private UUID uuid;
  private String username;
  private byte[] sharedSecret;
  private byte[] verifyToken;
  private String minecraftVersion;
  private String environment;
  private boolean manifestAvailable;
  private ModPackManifest modPackManifest;
  private AuthMetadata metadata;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.uuid = packetBuffer.readUniqueId();
    this.username = packetBuffer.readString();
    this.sharedSecret = packetBuffer.readByteArray();
    this.verifyToken = packetBuffer.readByteArray();
    this.minecraftVersion = packetBuffer.readString();
    this.environment = packetBuffer.readString();
    this.manifestAvailable = packetBuffer.readBoolean();

    // read always creates a manifest, so it is never null afterwards; when the flag is false the
    // manifest keeps its empty-string defaults.
    this.modPackManifest = new ModPackManifest();
    if (this.manifestAvailable) modPackManifest.read(packetBuffer);

    this.metadata = new AuthMetadata();
    this.metadata.read(packetBuffer);
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(this.uuid);
    packetBuffer.writeString(this.username);
    packetBuffer.writeByteArray(this.sharedSecret);
    packetBuffer.writeByteArray(this.verifyToken);
    packetBuffer.writeString(this.minecraftVersion);
    packetBuffer.writeString(this.environment);
    packetBuffer.writeBoolean(this.manifestAvailable);
    if (this.manifestAvailable) this.modPackManifest.write(packetBuffer);
    // metadata is written unconditionally, so it and its table must be non-null; a builder-made
    // instance without metadata set cannot be written.
    this.metadata.write(packetBuffer);
  }
}
