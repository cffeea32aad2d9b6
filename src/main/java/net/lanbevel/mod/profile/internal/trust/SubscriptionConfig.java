/*
 * Holds the player's subscription filter entries and reads and writes them as JSON through
 * GsonConfig.
 */
package net.lanbevel.mod.profile.internal.trust;

import com.google.inject.Singleton;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.mod.config.GsonConfig;

/**
 * Persisted to LanbeVel/subscription.json, relative to the working directory.
 */
@Singleton
public class SubscriptionConfig extends GsonConfig {

    private List<SubscriptionFilterEntry> subscriptions = new CopyOnWriteArrayList<>();

    public SubscriptionConfig() {
        super(new File("LanbeVel/subscription.json"));
        // initialize runs only after super has set the file, since that file is what GsonConfig
        // works with.
        initialize();
    }

    public List<SubscriptionFilterEntry> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Replaces the whole list; SubscriptionFilter reads through getSubscriptions on each call, so
     * it sees the new list at once.
     */
    public void setSubscriptions(List<SubscriptionFilterEntry> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
