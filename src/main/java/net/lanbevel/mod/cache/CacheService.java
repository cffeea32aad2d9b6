package net.lanbevel.mod.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Caches values per key, reloading them through load() once an entry has been written longer than
 * expiry() allows.
 */
public abstract class CacheService<K, V>
{

    /**
     * The local cache
     */
    private final LoadingCache<K, V> localCache;

    /**
     * The thread pool that is used for the loading caches
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(20);

    /**
     * Runs on the shared pool, so a slow load never blocks the caller. If loading throws, the
     * returned future completes exceptionally with that exception.
     */
    public CompletableFuture<V> get( K key ) {
        CompletableFuture<V> future = new CompletableFuture<>();
        EXECUTOR.execute(() -> {
            try {
                future.complete(
                        localCache.get(key, () -> this.load(key).get())
                );
            } catch (Exception e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    /**
     * expiry() is called from the constructor, so subclasses must not rely on their own fields
     * being initialised when it runs.
     */
    public CacheService() {
        this.localCache = CacheBuilder.newBuilder().expireAfterWrite(this.expiry().getTime(),
            this.expiry().getUnit()).build(new CacheLoader<K, V>() {
            @Override
            public V load(K key) throws Exception {
                return CacheService.this.get(key).get();
            }
        });
    }

    /**
     * Lets remove an cached entry .
     */
    public void delete(K key) {
        // Removes the entry so the next get() triggers a fresh load.
        this.localCache.asMap().remove(key);
    }

    /**
     * The expiry applied to cached entries
     */
    public abstract CacheExpiry expiry();

    /**
     * Lets load an object when it is not found in the fast cache
     */
    public abstract CompletableFuture<V> load(K key);

}
