/*
 * Asks for metadata on a list of users identified by UUID, with GetUserMetadatasResponse as the
 * reply type. On the wire the list goes as an int count followed by each UUID as two longs, most
 * significant first, and read rebuilds the list in that exact order, so the two methods must stay
 * in step. The list is held by reference throughout: the constructor, the builder and toBuilder
 * pass it along without copying.
 */
package net.lanbevel.protocol.user.metadata;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@PacketId(-22)
@Authenticated
public class GetUserMetadatasRequest extends Request<GetUserMetadatasResponse> {
  private List<UUID> uuids;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A zero or negative count skips the loop and leaves an empty list; two UUIDs arrive as the
    // count 2 followed by four longs.
    int count = packetBuffer.readInt();
    this.uuids = new ArrayList<>();
    for (int idx = 0; idx < count; ++idx) {
      long mostBits = packetBuffer.readLong();
      long leastSig = packetBuffer.readLong();

      UUID uuid = new UUID(mostBits, leastSig);
      uuids.add(uuid);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // Needs uuids to be set, because the no-arg constructor leaves it null until read runs.
    packetBuffer.writeInt(uuids.size());
    for (UUID uuid : uuids) {
      packetBuffer.writeLong(uuid.getMostSignificantBits());
      packetBuffer.writeLong(uuid.getLeastSignificantBits());
    }
  }

  public static GetUserMetadatasRequestBuilder newBuilder() {
    return new GetUserMetadatasRequestBuilder();
  }

  public GetUserMetadatasRequestBuilder toBuilder() {
    return new GetUserMetadatasRequestBuilder().withUuids(this.uuids);
  }

  public List<UUID> uuids() {
    return this.uuids;
  }

  public GetUserMetadatasRequest() {}

  public GetUserMetadatasRequest(List<UUID> uuids) {
    this.uuids = uuids;
  }

  public static class GetUserMetadatasRequestBuilder {
    private List<UUID> uuids;

    GetUserMetadatasRequestBuilder() {}

    public GetUserMetadatasRequestBuilder withUuids(List<UUID> uuids) {
      this.uuids = uuids;
      return this;
    }

    public GetUserMetadatasRequest build() {
      return new GetUserMetadatasRequest(uuids);
    }

    public String toString() {
      return "GetUserMetadatasRequest.GetUserMetadatasRequestBuilder(uuids=" + this.uuids + ")";
    }
  }
}
