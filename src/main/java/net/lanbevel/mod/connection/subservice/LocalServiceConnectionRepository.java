/*
 * Keeps the one shared set of service connections, through the Guice singleton binding, for the
 * keep-alive worker and reconnect listener to walk.
 */
package net.lanbevel.mod.connection.subservice;

import com.google.inject.Singleton;

import java.util.HashSet;
import java.util.Set;

@Singleton
public class LocalServiceConnectionRepository {
    private final Set<ServiceConnection> connections = new HashSet<>();

    public void add(ServiceConnection serviceConnection) {
        this.connections.add(serviceConnection);
    }

    public void invalidate(ServiceConnection serviceConnection) {
        this.connections.remove(serviceConnection);
    }

    /**
     * Returns the live backing set, so callers see later adds and removals.
     */
    public Set<ServiceConnection> connections() {
        return connections;
    }
}
