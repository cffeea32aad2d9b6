/*
 * Pairs a follow entry with an on/off flag and compares it with plain follow entries field by
 * field.
 */
package net.lanbevel.mod.profile.internal.trust;

import java.util.Objects;

import net.lanbevel.protocol.user.profile.follow.FollowEntry;

public class SubscriptionFilterEntry {

    /**
     * Both fields are public; SubscriptionFilter reads them directly.
     */
    public FollowEntry entry;
    public boolean activated;

    /**
     * Matches when UUID, type and name each agree, with two nulls counting as equal and one null
     * as different. For example, (null, SCAMMER, "All") matches (null, SCAMMER, "All") but not (X,
     * SCAMMER, "All"). The activated flag is not compared.
     */
    public boolean equals(FollowEntry followEntry) {
        if (this.entry == followEntry) {
            return true;
        } else if (followEntry != null && this.entry.getClass() == followEntry.getClass()) {
            boolean uuidEqual = false;
            boolean typeEqual = false;
            boolean nameEqual = false;

            // A null in the argument settles that field here; the later checks run only while the
            // field is still unequal and both values are non-null.
            if (followEntry.getUuid() == null) {
                uuidEqual = this.entry.getUuid() == null;
            }

            if (followEntry.getType() == null) {
                typeEqual = this.entry.getType() == null;
            }

            if (followEntry.getName() == null) {
                nameEqual = this.entry.getName() == null;
            }

            if (!uuidEqual && this.entry.getUuid() != null && followEntry.getUuid() != null) {
                uuidEqual = this.entry.getUuid().equals(followEntry.getUuid());
            }

            if (!typeEqual && this.entry.getType() != null && followEntry.getType() != null) {
                typeEqual = this.entry.getType().equals(followEntry.getType());
            }

            if (!nameEqual && this.entry.getName() != null && followEntry.getName() != null) {
                nameEqual = this.entry.getName().equals(followEntry.getName());
            }

            return nameEqual && typeEqual && uuidEqual;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the wrapped entry with the activated flag.
        return Objects.hash(this.entry, this.activated);
    }

    public SubscriptionFilterEntry(FollowEntry entry, boolean activated) {
        this.entry = entry;
        this.activated = activated;
    }
}
