/*
 * Holds a duration amount and its TimeUnit as one value. The constructor is private, so instances
 * come only from the static of factory, and CacheService passes both parts to its
 * expire-after-write setting.
 */
package net.lanbevel.mod.cache;

import java.util.concurrent.TimeUnit;

public class CacheExpiry {
  private long time;
  private TimeUnit unit;

  public long getTime() {
    return time;
  }

  public TimeUnit getUnit() {
    return unit;
  }

  private CacheExpiry(long time, TimeUnit unit) {
    this.time = time;
    this.unit = unit;
  }

  public static CacheExpiry of(long time, TimeUnit unit) {
    return new CacheExpiry(time, unit);
  }
}
