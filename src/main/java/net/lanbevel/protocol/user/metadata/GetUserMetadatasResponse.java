/*
 * Carries the metadata replies for GetUserMetadatasRequest as a list of UserMetadata, and read
 * mirrors the layout that write produces. Because the role of a non-playing entry is never sent,
 * the round trip is lossy: an entry written as playing=false, role="admin" comes back as
 * playing=false, role="default".
 */
package net.lanbevel.protocol.user.metadata;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

@PacketId(-23)
@Authenticated
public class GetUserMetadatasResponse extends Response {

  private List<UserMetadata> metadatas;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A zero or negative count yields an empty list rather than null.
    int count = packetBuffer.readInt();
    this.metadatas = new ArrayList<>();

    for (int i = 0; i < count; i++) {
      // playing flag, followed by the role only if playing
      boolean playing = packetBuffer.readBoolean();

      if (playing) {
        this.metadatas.add(
            UserMetadata.builder()
                .role(packetBuffer.readString())
                .playing(playing)
                .build()
        );

      } else {
        // No role follows a false flag, so the entry gets the fixed role "default".
        this.metadatas.add(
            UserMetadata.builder()
                .role("default")
                .playing(false)
                .build()
        );
      }
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // Requires metadatas to be non-null; the role write below must stay conditional on the same
    // flag that read checks, or the reader loses its place in the buffer.
    packetBuffer.writeInt(this.metadatas.size());

    for (UserMetadata metadata : this.metadatas) {
      packetBuffer.writeBoolean(metadata.isPlaying());

      if (metadata.isPlaying()) {
        packetBuffer.writeString(metadata.getRole());
      }
    }
  }

  public static GetUserMetadatasResponseBuilder newBuilder() {
    return new GetUserMetadatasResponseBuilder();
  }

  public GetUserMetadatasResponseBuilder toBuilder() {
    return new GetUserMetadatasResponseBuilder().withMetadatas(this.metadatas);
  }

  public List<UserMetadata> metadatas() {
    return this.metadatas;
  }

  public GetUserMetadatasResponse() {}

  public GetUserMetadatasResponse(List<UserMetadata> metadatas) {
    this.metadatas = metadatas;
  }

  public static class GetUserMetadatasResponseBuilder {
    private List<UserMetadata> metadatas;

    GetUserMetadatasResponseBuilder() {}

    public GetUserMetadatasResponseBuilder withMetadatas(List<UserMetadata> metadatas) {
      this.metadatas = metadatas;
      return this;
    }

    public GetUserMetadatasResponse build() {
      return new GetUserMetadatasResponse(metadatas);
    }

    public String toString() {
      return "GetUserMetadatasResponse.GetUserMetadatasResponseBuilder(metadatas=" + this.metadatas + ")";
    }
  }
}
