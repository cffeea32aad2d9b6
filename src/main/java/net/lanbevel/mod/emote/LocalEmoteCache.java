/*
 * Caches each user's emote pages by UUID and serves them asynchronously. listUserEmotes hands the
 * lookup to a shared pool of 20 threads, where a cache miss blocks on UserService until it
 * answers. Entries expire five minutes after being written, and evictCache drops one earlier so
 * that the next call reloads it.
 */
package net.lanbevel.mod.emote;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.emote.page.EmotePage;

@Singleton
public class LocalEmoteCache {

    private final UserService userService;

    private final LoadingCache<UUID, List<EmotePage>> emoteLoadingCache =
            CacheBuilder.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES).build(new CacheLoader<UUID, List<EmotePage>>() {
                @Override
                public List<EmotePage> load(UUID key) throws Exception {
                    return userService.listUserEmotes(key).get();
                }
            });

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(20);

    public void evictCache(UUID uuid) {
        emoteLoadingCache.asMap().remove(uuid);
    }

    /**
     * The returned future completes exceptionally if loading fails.
     */
    public final CompletableFuture<List<EmotePage>> listUserEmotes(final UUID uuid) {
        CompletableFuture<List<EmotePage>> future = new CompletableFuture<>();

        EXECUTOR.execute(() -> {
            try {
                // The Callable loads the same data as the CacheLoader. Guava wraps a loading
                // failure in an exception, which then completes the future exceptionally.
                future.complete(emoteLoadingCache.get(uuid,
                        () -> userService.listUserEmotes(uuid).get()));
            } catch (Exception e) {
                future.completeExceptionally(e);
            }
        });

        return future;
    }

    @Inject
    public LocalEmoteCache(UserService userService) {
        this.userService = userService;
    }
}
