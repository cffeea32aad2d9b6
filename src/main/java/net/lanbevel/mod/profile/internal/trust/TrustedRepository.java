/*
 * Caches the session player's trusted entries in a map keyed by target UUID and wraps the remote
 * service so each change is followed by a reload. load asks the service for the session player's
 * list and refills the map in the completion callback while loadProcess is set. While that flag is
 * set, the lookups return false, list returns an empty future, add and copy do nothing, and delete
 * returns NOT_AUTHENTICATED. As a Guice singleton it gives injectors one shared cache.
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
import net.lanbevel.protocol.user.profile.trusted.DeleteTrustedResponse;
import net.lanbevel.protocol.user.profile.trusted.Trusted;

@Singleton
public class TrustedRepository {

  private final TrustedService trustedService;
  private final AtomicBoolean loadProcess;
  private final Map<UUID, Trusted> trusted;
  private final IMinecraft minecraft;
  private final ScheduledExecutorService executorService;

  @Inject
  public TrustedRepository(TrustedService trustedService, IMinecraft minecraft) {
    this.trustedService = trustedService;
    this.minecraft = minecraft;
    this.loadProcess = new AtomicBoolean(false);
    this.trusted = new ConcurrentHashMap<>();
    this.executorService = Executors.newSingleThreadScheduledExecutor();

    // Besides the immediate load below, one extra load runs once, five minutes after construction,
    // on this repository's own thread.
    executorService.schedule(this::load, 5, TimeUnit.MINUTES);

    this.load();
  }

  public void load() {
    ISession currentSession = minecraft.getCurrentSession();
    // Without a session nothing is requested and the map keeps its current contents.
    if(currentSession == null) return;

    UUID uuid = currentSession.getSessionProfile().getId();
    // The callback runs on CompletableFuture's default async executor; the map is cleared and
    // refilled under the flag, so lookups in between answer false.
    trustedService.list(uuid, true).thenAcceptAsync(result -> {
      this.loadProcess.set(true);
      this.trusted.clear();
      for(Trusted scammer : result) {
        this.trusted.put(scammer.targetId(), scammer);
      }
      this.loadProcess.set(false);
    });
  }

  public boolean isTrusted(UUID uuid) {
    if(loadProcess.get()) return false;

    // Scans the keys one by one, with the same result as a direct key lookup.
    for(Map.Entry<UUID, Trusted> scammer : this.trusted.entrySet()) {
      if(uuid.equals(scammer.getKey())) return true;
    }
    return false;
  }

  public boolean isTrusted(String name) {
    if(loadProcess.get()) return false;

    // Matches names case-insensitively, so "Steve" matches a stored "steve".
    for(Map.Entry<UUID, Trusted> scammer : this.trusted.entrySet()) {
      if(name.equalsIgnoreCase(scammer.getValue().targetName())) return true;
    }
    return false;
  }

  public void add(UUID trustedId, String name) {
    if(loadProcess.get()) return;

    this.trustedService.add(trustedId, name);
    this.load();
  }

  public void add(UUID trustedId, String name, String notice, byte[] imageData) {
    if(loadProcess.get()) return;

    this.trustedService.add(trustedId, name, notice, imageData);
    this.load();
  }

  public DeleteTrustedResponse.State delete(String name) {
    if(loadProcess.get()) return DeleteTrustedResponse.State.NOT_AUTHENTICATED;

    // Blocks until the service returns a state, then reloads whatever the outcome.
    DeleteTrustedResponse.State state = trustedService.delete(name);
    this.load();
    return state;
  }

  public void copy(UUID targetId) {
    if(loadProcess.get()) return;

    this.trustedService.copy(targetId);
    this.load();
  }

  public CompletableFuture<List<Trusted>> list(UUID targetId, boolean ingame) {
    // Goes straight to the service for any target; the cache is not consulted or updated.
    if(loadProcess.get()) return CompletableFuture.completedFuture(new ArrayList<>());

    return trustedService.list(targetId, ingame);
  }

}
