/*
 * Caches the current player's scammer list in memory, keyed by target ID, and answers lookups from
 * that cache. load fills the cache. It runs once in the constructor, once more from a
 * single-thread scheduler five minutes later, and again after each add, delete or copy. While a
 * reload replaces the map, loadProcess is true and all queries and changes are refused: lookups
 * answer false, list returns an empty list, and changes are dropped without being sent.
 */
package net.lanbevel.mod.profile.internal.trust;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.ISession;
import net.lanbevel.protocol.user.profile.scammer.Scammer;

@Singleton
public class ScammerRepository {
    private final ScammerService scammerService;
    private final AtomicBoolean loadProcess;
    private final IMinecraft minecraft;
    /**
     * A concurrent map, because load's callback writes it on an asynchronous thread while callers
     * may read it from other threads.
     */
    private final Map<UUID, Scammer> scammers;
    private final ScheduledExecutorService executorService;

    @Inject
    public ScammerRepository(ScammerService scammerService, IMinecraft minecraft) {
        this.scammerService = scammerService;
        this.loadProcess = new AtomicBoolean(false);
        this.minecraft = minecraft;
        this.scammers = new ConcurrentHashMap<>();
        this.executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.schedule(this::load, 5, TimeUnit.MINUTES);
        load();
    }


    public void load() {
        ISession currentSession = minecraft.getCurrentSession();
        // With no session yet, this returns at once and the cache stays as it was until a later
        // load.
        if(currentSession == null) return;
        UUID uuid = currentSession.getSessionProfile().getId();
        scammerService.list(uuid, true).thenAcceptAsync(result -> {
            // Set before clear so that readers answer "loading" rather than seeing a half-filled
            // map; clear drops entries the server no longer lists.
            loadProcess.set(true);
            scammers.clear();
            for(Scammer scammer : result) scammers.put(scammer.targetId(), scammer);
            loadProcess.set(false);
        });
    }

    public boolean isScammer(UUID name) {
       if(loadProcess.get()) {
           return false;
       }
       for(Map.Entry<UUID, Scammer> entry : scammers.entrySet()) {
            if(name.equals(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    public boolean isScammer(String name) {
        if(loadProcess.get()) {
            return false;
        }
        for(Map.Entry<UUID, Scammer> entry : scammers.entrySet()) {
            // Matched case-insensitively, so "Steve" finds an entry stored as "steve".
            if(name.equalsIgnoreCase(entry.getValue().targetName())) {
                return true;
            }
        }
        return false;
    }

    public void add(UUID scammerId, String name) {
        if(loadProcess.get()) {
            return;
        }
        scammerService.add(scammerId, name);
        // The reload starts right after the change request is sent, without waiting for it, so the
        // fetched list may not yet include this change.
        load();
    }

    public void add(UUID scammerId, String name, String notice, byte[] imageData) {
        if(loadProcess.get()) {
            return;
        }
        scammerService.add(scammerId, name, notice, imageData);
        load();
    }

    public void delete(String name) {
        if(loadProcess.get()) {
            return;
        }
        scammerService.delete(name);
        load();
    }

    public void copy(UUID targetId) {
        if(loadProcess.get()) {
            return;
        }
        scammerService.copy(targetId);
        load();
    }

    public CompletableFuture<List<Scammer>> list(UUID targetId, boolean ingame) {
        if(loadProcess.get()) {
           return CompletableFuture.completedFuture(new ArrayList<>());
        }
        // Goes straight to the server for any target's list and does not use or update the cache.
        return scammerService.list(targetId, ingame);
    }

}
