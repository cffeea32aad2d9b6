/*
 * Stores a duration as an amount plus a TimeUnit and converts it to milliseconds on demand.
 */
package net.lanbevel.popup.api.render;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
public class PopUpRenderTime {

  private long time;
  private TimeUnit timeUnit;

  /**
   * TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow; seconds(5) gives
   * 5000.
   */
  public long timeToMillis() {
    return timeUnit.toMillis(time);
  }

  /**
   * Rejects a null unit here, so timeToMillis on the result cannot fail on the unit.
   */
  public static PopUpRenderTime of(long time, TimeUnit timeUnit) {
    Objects.requireNonNull(timeUnit);

    return new PopUpRenderTime(time, timeUnit);
  }

  public static PopUpRenderTime seconds(long time) {
    return new PopUpRenderTime(time, TimeUnit.SECONDS);
  }
}
