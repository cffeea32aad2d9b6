/*
 * Mutable holder pairing a target id with a name, a notice text and a list of UUIDs, with Lombok
 * getters, setters, constructors and builder().
 */
package net.lanbevel.protocol.user.profile.follow;

import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
public class FollowList {

    private UUID targetId;
    private String name;
    private String notice;
    private List<UUID> uuids;

}
