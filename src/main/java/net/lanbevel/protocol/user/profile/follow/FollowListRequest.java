/*
 * Authenticated packet 61 asking for a target's follow list of one FollowType, and it is answered
 * by FollowListResponse. On the wire it is the UUID written through the buffer's unique-id call,
 * followed by the type's ordinal as an int. Read must take fields in the same order that write
 * emits them.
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

@PacketId(61)
@Authenticated
@Builder(access = AccessLevel.PUBLIC, toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@Getter
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
public class FollowListRequest extends Request<FollowListResponse> {

  private UUID targetId;

  private FollowType followType;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.targetId = packetBuffer.readUniqueId();
    // An ordinal outside 0..1 throws ArrayIndexOutOfBoundsException from values().
    this.followType = FollowType.values()[packetBuffer.readInt()];
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeUniqueId(targetId);
    // A null followType throws NullPointerException here, after the UUID has already been written.
    packetBuffer.writeInt(followType.ordinal());
  }
}
