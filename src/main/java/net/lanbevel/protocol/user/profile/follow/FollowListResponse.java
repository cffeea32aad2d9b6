/*
 * Authenticated packet 62 that answers FollowListRequest. It declares no fields, and read and
 * write leave the buffer untouched, so the arrival of the reply is the whole message.
 */
package net.lanbevel.protocol.user.profile.follow;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.NoArgsConstructor;

@PacketId(62)
@Authenticated
@Builder(access = AccessLevel.PUBLIC, toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@NoArgsConstructor
public class FollowListResponse extends Response {

  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }
}
