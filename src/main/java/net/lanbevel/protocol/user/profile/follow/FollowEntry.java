/*
 * Mutable name, UUID and FollowType holder with getX and setX accessors; ListFollowEntryResponse
 * builds one for each decoded entry.
 */
package net.lanbevel.protocol.user.profile.follow;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Setter
public class FollowEntry {
    private String name;
    private UUID uuid;
    private FollowType type;
}
