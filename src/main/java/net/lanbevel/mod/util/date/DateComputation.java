package net.lanbevel.mod.util.date;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import net.lanbevel.mod.util.DateUnit;

public final class DateComputation {

  /**
   * Lists days from the moment computeLastUnit returns for the same unit and amount up to the
   * current UTC time.
   */
  public static List<LocalDateTime> listDates(final DateUnit unit, final int time) {
    LocalDateTime now = LocalDateTime.now(Clock.systemUTC());
    LocalDateTime then = computeLastUnit(unit, time);
    return listBetweenTwoDates(then, now);
  }

  /**
   * Steps forward one day at a time from now while the value is not after then. If now is already
   * after then, the result is empty.
   */
  public static List<LocalDateTime> listBetweenTwoDates(
      final LocalDateTime now, final LocalDateTime then) {
    List<LocalDateTime> times = new ArrayList<>();
    for (LocalDateTime x = now; !x.isAfter(then); x = x.plusDays(1)) {
      times.add(x);
    }
    return times;
  }

  public static List<LocalDateTime> listBetweenTwoDatesMonthly(
          final LocalDateTime now, LocalDateTime then) {
    List<LocalDateTime> times = new ArrayList<>();
    // Moves then to the last day its month has, so a start on any day of that month is still
    // reached.
    then = then.withDayOfMonth(then.toLocalDate().lengthOfMonth());
    for (LocalDateTime x = now; !x.isAfter(then); x = x.plusMonths(1)) {
      times.add(x);
    }
    return times;
  }

  public static List<LocalDateTime> listBetweenTwoDatesYears(
          final LocalDateTime now, LocalDateTime then) {
    List<LocalDateTime> times = new ArrayList<>();
    // Keeps the year of then but uses the month and day of now at 23:59, so the yearly steps from
    // now land on or before it.
    then = now.toLocalDate().withYear(then.getYear()).atTime(23, 59);
    for (LocalDateTime x = now; !x.isAfter(then); x = x.plusYears(1)) {
      times.add(x);
    }
    return times;
  }

  /**
   * Goes back the given amount of the unit from the current UTC time. Any unit other than DAYS,
   * MONTHS or YEARS leaves the result null.
   */
  public static LocalDateTime computeLastUnit(final DateUnit unit, final int time) {
    LocalDateTime now = LocalDateTime.now(Clock.systemUTC());
    LocalDateTime then = null;
    switch (unit) {
      case DAYS:
        then = now.minusDays(time);
        break;
      case YEARS:
        then = now.minusYears(time);
        break;
      case MONTHS:
        then = now.minusMonths(time);
        break;
    }
    return then;
  }
}
