/*
 * Singleton store of named countdowns kept in a concurrent map. Expired entries are purged lazily
 * at the start of each add or find.
 */
package net.lanbevel.mod.countdown;

import com.google.inject.Singleton;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
public class CountdownRepository {

  private final Map<String, TimeCountdown> countdowns = new ConcurrentHashMap<>();

  public void add(String name, TimeCountdown countdown) {
    checkTimeOutedCountdowns();
    countdowns.put(name, countdown);
  }

  public Optional<TimeCountdown> find(String name) {
    checkTimeOutedCountdowns();
    return Optional.ofNullable(countdowns.get(name));
  }

  public void checkTimeOutedCountdowns() {
    countdowns.forEach((name, countdown) -> {
      // Deadline is start plus duration in millis, so a start of 1000 with 5 SECONDS expires after
      // 6000. ConcurrentHashMap allows removal during forEach.
      long targetTimestamp = countdown.getInitialTimestamp() + countdown.getTimeUnit().toMillis(countdown.getUntil());
      if (targetTimestamp < System.currentTimeMillis()) {
        countdowns.remove(name);
      }
    });
  }

  public Map<String, TimeCountdown> getCountdowns() {
    return countdowns;
  }
}
