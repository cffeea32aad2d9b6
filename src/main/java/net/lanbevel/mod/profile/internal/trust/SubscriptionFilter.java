/*
 * Answers whether follow entries and boxed profile elements are switched on, using the entries
 * stored in SubscriptionConfig. Lookups scan the stored list in order with
 * SubscriptionFilterEntry's field-wise comparison, so the first match wins. ALL and OWN entries
 * carry only a localized name and a follow type, with no UUID, and serve as catch-all choices. add
 * changes the list in memory only; saveConfig must be called to write it out.
 */
package net.lanbevel.mod.profile.internal.trust;

import com.google.inject.Singleton;

import java.util.List;
import java.util.UUID;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.internal.trust.box.BoxElement;
import net.lanbevel.protocol.user.profile.follow.FollowEntry;
import net.lanbevel.protocol.user.profile.follow.FollowType;

@Singleton
public class SubscriptionFilter {

    /**
     * Resolved from the injector when the class loads, so the injector must exist by then.
     */
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    /**
     * Comparison includes the name, so these match stored entries only while the key returns the
     * same text it did when they were saved.
     */
    public static final FollowEntry ALL_SCAMMER = FollowEntry.builder().name(MESSAGE_REPOSITORY.find("profile-gui-general-all")).type(FollowType.SCAMMER).build();
    public static final FollowEntry ALL_TRUSTED = FollowEntry.builder().name(MESSAGE_REPOSITORY.find("profile-gui-general-all")).type(FollowType.TRUSTED).build();
    public static final FollowEntry OWN_SCAMMER = FollowEntry.builder().name(MESSAGE_REPOSITORY.find("profile-gui-general-own")).type(FollowType.SCAMMER).build();
    public static final FollowEntry OWN_TRUSTED = FollowEntry.builder().name(MESSAGE_REPOSITORY.find("profile-gui-general-own")).type(FollowType.TRUSTED).build();
    private SubscriptionConfig subscriptionConfig = LanbeVel.getInjector().getInstance(SubscriptionConfig.class);

    public List<SubscriptionFilterEntry> getEntries() {
        return this.subscriptionConfig.getSubscriptions();
    }

    public boolean contains(FollowEntry followEntry) {
        return getEntry(followEntry) != null;
    }

    public SubscriptionFilterEntry getEntry(FollowEntry followEntry) {
        for(SubscriptionFilterEntry entry : this.subscriptionConfig.getSubscriptions()) {
            if(entry.equals(followEntry)) {
                return entry;
            }
        }

        return null;
    }

    public boolean isActivated(FollowEntry followEntry) {
        SubscriptionFilterEntry filterEntry = getEntry(followEntry);
        if(filterEntry == null) return false;
        // A follow entry with no stored filter entry counts as off.
        return filterEntry.activated;
    }

    public void add(SubscriptionFilterEntry filterEntry) {
        this.subscriptionConfig.getSubscriptions().add(filterEntry);
    }

    public void saveConfig() {
        this.subscriptionConfig.saveConfig();
    }

    public boolean isActivatedAtleastOnce(BoxElement boxElement) {
        // An element with an empty name always counts as activated.
        if(boxElement.name().equals("")) return true;
        List<UUID> uuids = boxElement.uuids();
        for(SubscriptionFilterEntry entry : this.subscriptionConfig.getSubscriptions()) {
            FollowEntry ownEntry = null;
            // Holds only for entries with a null UUID whose name and type equal an OWN entry.
            if(entry.equals(OWN_TRUSTED) || entry.equals(OWN_SCAMMER)) {
                ownEntry = entry.entry;
            }

            // The first OWN entry of the box's type alone decides for a box that is not followed.
            // For example, OWN_SCAMMER with activated false makes a not-followed SCAMMER box
            // return false, even if later entries would match.
            if(ownEntry != null && !boxElement.followed() && boxElement.followType().equals(ownEntry.getType())) {
                return entry.activated;
            }

            UUID id = entry.entry.getUuid();

            // Entries without a UUID, which include the ALL and OWN entries, go no further.
            if(id == null) {
                continue;
            }

            if(!uuids.contains(id)) {
                continue;
            }
            // Example: a followed TRUSTED box with uuids [A] and a stored entry (A, TRUSTED,
            // activated) gives true; were that entry SCAMMER, the loop would go on.
            if(boxElement.followed() && boxElement.followType().equals(entry.entry.getType()) && entry.activated) return true;
        }

        return false;
    }
}
