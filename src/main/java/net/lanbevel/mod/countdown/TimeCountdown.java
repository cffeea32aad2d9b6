/*
 * Lombok-generated data holder for a countdown: start time in millis, a duration in timeUnit, and
 * the derived end timestamp.
 */
package net.lanbevel.mod.countdown;

import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TimeCountdown {

  private TimeUnit timeUnit;
  private long initialTimestamp;
  private long until;

  public long getRunsUntil() {
    return initialTimestamp + timeUnit.toMillis(until);
  }
}
