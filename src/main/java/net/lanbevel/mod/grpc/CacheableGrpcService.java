/*
 * Adds a per-service Caffeine cache of up to 10,000 entries, each expiring five minutes after it
 * is written, in front of gRPC calls. The keyed safeRequest returns a cached value at once,
 * returns the default without calling when the mod server connection is not authenticated, and
 * otherwise runs the callable through Computations.compute and caches its result. store,
 * invalidate, find and clear let subclasses manage entries by key.
 */
package net.lanbevel.mod.grpc;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import io.grpc.stub.AbstractStub;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.util.Computations;

public abstract class CacheableGrpcService<T extends AbstractStub> extends GrpcService<T> {

  private Cache<String, Object> cacheTable = Caffeine.newBuilder()
      .maximumSize(10_000)
      .expireAfterWrite(Duration.ofMinutes(5))
      .build();

  public void store(String key, Object value) {
    cacheTable.put(key, value);
  }

  public void invalidate(String key) {
    this.cacheTable.invalidate(key);
  }

  /**
   * The cache is checked before authentication, so cached values are still served while
   * unauthenticated. Any exception from the callable yields orDefault and caches nothing; a null
   * result also ends there, because Caffeine rejects null values in put.
   */
  protected <R> CompletableFuture<R> safeRequest(String key, Callable<R> callable, R orDefault) {
    if (contains(key)) {
      return CompletableFuture.completedFuture((R) cacheTable.getIfPresent(key));
    }

    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(orDefault);
    }

    return Computations.compute(() -> {
      try {

        R call = callable.call();
        store(key, call);

        return call;
      } catch (Exception e) {
        return orDefault;
      }
    });
  }

  public boolean contains(String key) {
    return cacheTable.asMap().containsKey(key);
  }

  /**
   * A new cache replaces the old one instead of emptying it, so a reference taken earlier from
   * getCacheTable still holds the old entries.
   */
  public void clear() {
    this.cacheTable = Caffeine.newBuilder()
        .maximumSize(10_000)
        .expireAfterWrite(Duration.ofMinutes(5))
        .build();
  }

  public <C> C find(String key) {
    return (C) cacheTable.getIfPresent(key);
  }

  public Cache<String, Object> getCacheTable() {
    return cacheTable;
  }
}
