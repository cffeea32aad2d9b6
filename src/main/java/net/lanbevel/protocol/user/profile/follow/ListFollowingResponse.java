/*
 * Sends a list of follow entries as an authenticated packet with id 69, which write serializes and
 * read rebuilds. On the wire, an entry count comes first. Each entry then follows as a target
 * UUID, a name string, a notice string, an int count and that many UUIDs. read and write must keep
 * the same field order and types, or the receiver misreads every field after the first mismatch.
 */
package net.lanbevel.protocol.user.profile.follow;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@PacketId(69)
@Authenticated
public class ListFollowingResponse extends Response {
  private List<FollowList> follows;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // read starts with a fresh list, so reading into a reused instance does not add to old
    // entries, and a size of 0 gives an empty list rather than null.
    this.follows = new ArrayList<>();
    int size = packetBuffer.readInt();
    for(int pos = 0; pos < size; pos++) {
      // Java evaluates the chained arguments left to right, so the reads happen as targetId, name,
      // notice, uuids, which matches the order in write.
      this.follows.add(FollowList.builder().targetId(packetBuffer.readUniqueId())
          .name(packetBuffer.readString()).notice(packetBuffer.readString())
          .uuids(createUUIDs(packetBuffer)).build());
    }
  }

  /**
   * Reads an int count and then that many UUIDs. A count of 2 consumes the int plus two UUIDs, and
   * a count of 0 returns an empty list.
   */
  private List<UUID> createUUIDs(PacketBuffer packetBuffer) {
    int size = packetBuffer.readInt();
    List<UUID> uuids = new ArrayList<>();
    for(int i = 0; i < size; i++) {
      uuids.add(packetBuffer.readUniqueId());
    }
    return uuids;
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // follows and each entry's UUID list must be non-null here; after the no-argument constructor
    // follows stays null until read runs or a list is passed in.
    packetBuffer.writeInt(this.follows.size());
    for(FollowList follow : this.follows) {
      packetBuffer.writeUniqueId(follow.getTargetId());
      packetBuffer.writeString(follow.getName());
      packetBuffer.writeString(follow.getNotice());
      packetBuffer.writeInt(follow.getUuids().size());
      for(UUID uuid : follow.getUuids()) {
        packetBuffer.writeUniqueId(uuid);
      }
    }
  }

  public static ListFollowingResponseBuilder newBuilder() {
    return new ListFollowingResponseBuilder();
  }

  public ListFollowingResponseBuilder toBuilder() {
    // The builder receives the same list reference, not a copy, so the original and the rebuilt
    // response share one list.
    return new ListFollowingResponseBuilder().withFollows(this.follows);
  }

  public List<FollowList> follows() {
    return this.follows;
  }

  public ListFollowingResponse() {
  }

  public ListFollowingResponse(List<FollowList> follows) {
    this.follows = follows;
  }

  public static class ListFollowingResponseBuilder {
    private List<FollowList> follows;

    ListFollowingResponseBuilder() {
    }

    public ListFollowingResponseBuilder withFollows(List<FollowList> follows) {
      this.follows = follows;
      return this;
    }

    public ListFollowingResponse build() {
      return new ListFollowingResponse(follows);
    }

    @Override
    public String toString() {
      return "ListFollowingResponse.ListFollowingResponseBuilder(follows=" + follows + ")";
    }

  }
}
