/*
 * Holds one trust-list box: a display name, owner user id, follow type, notice, followed flag and
 * the ids whose small heads BoxCluster draws on it. Lombok generates fluent getters such as name()
 * and followed(); followType, notice and uuids also get fluent setters returning this for
 * chaining, while name, userId and followed stay fixed.
 */
package net.lanbevel.mod.profile.internal.trust.box;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.Accessors;
import net.lanbevel.protocol.user.profile.follow.FollowType;

@Getter
@Accessors(fluent = true)
@AllArgsConstructor
public class BoxElement {

    private final String name;
    private FollowType followType;
    private String notice;
    private final UUID userId;
    private final boolean followed;

    /**
     * Package-private and read directly by BoxCluster; each factory starts it as a new empty
     * ArrayList.
     */
    List<UUID> uuids;

    /**
     * Always sets followed to false; notice comes last here but before userId in the other
     * overload.
     */
    public static BoxElement of(String name, FollowType followType, UUID userId, String notice) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(userId);
        return new BoxElement(name, followType, notice, userId, false, new ArrayList<>());
    }

    public static BoxElement of(String name, FollowType followType, String notice, UUID userId, boolean followed) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(userId);
        return new BoxElement(name, followType, notice, userId, followed, new ArrayList<>());
    }

    public BoxElement followType(FollowType followType) {
        this.followType = followType;
        return this;
    }

    public BoxElement notice(String notice) {
        this.notice = notice;
        return this;
    }

    public BoxElement uuids(List<UUID> uuids) {
        this.uuids = uuids;
        return this;
    }

}
