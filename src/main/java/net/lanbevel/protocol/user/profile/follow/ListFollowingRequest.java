/*
 * Authenticated packet 68 asking for the entries that one UUID follows under one FollowType, and
 * it is answered by ListFollowingResponse. Unlike the other requests, it writes the UUID by hand
 * as two longs, most significant first, and then the type ordinal as an int.
 */
package net.lanbevel.protocol.user.profile.follow;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@PacketId(68)
@Authenticated
@Builder(access = AccessLevel.PUBLIC, toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@Getter
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
public class ListFollowingRequest extends Request<ListFollowingResponse> {
  private UUID uuid;
  private FollowType followType;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Java evaluates arguments left to right, so the first long read becomes the most significant
    // bits, which matches write.
    this.uuid = new UUID(packetBuffer.readLong(), packetBuffer.readLong());
    this.followType = FollowType.values()[packetBuffer.readInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // A null uuid throws NullPointerException here, before any bytes reach the buffer.
    long mostSignificantBits = this.uuid.getMostSignificantBits();
    long leastSignificantBits = this.uuid.getLeastSignificantBits();
    packetBuffer.writeLong(mostSignificantBits);
    packetBuffer.writeLong(leastSignificantBits);
    packetBuffer.writeInt(followType.ordinal());
  }
}
