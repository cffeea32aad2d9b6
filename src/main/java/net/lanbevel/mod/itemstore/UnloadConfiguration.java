/*
 * Holds the idle thresholds, in milliseconds, that canBeUnloaded compares against: one minute
 * since integration and two minutes since the last render.
 */
package net.lanbevel.mod.itemstore;

import java.util.concurrent.TimeUnit;

public class UnloadConfiguration {

  public static final long MINIMUM_EXISTS_TIME = minutesToMillis(1); // minutes to millis
  public static final long LAST_RENDER_CALL = minutesToMillis(2); // minutes to millis

  public static long minutesToMillis(long duration) {
    return TimeUnit.MINUTES.toMillis(duration);
  }

}
