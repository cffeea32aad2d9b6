/*
 * Time helpers that check whether a timestamp falls on the current UTC day and turn a timestamp
 * into a short month name.
 */
package net.lanbevel.mod.util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Times {

  private Times() {
  }

  /**
   * Holds one day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
   */
  private static final int DAY_IN_HOURS = 1_000 * 60 * 60 * 24;

  public static boolean checkTimeIsToday(long milliseconds) {
    long currentTimeMillis = System.currentTimeMillis();

    // start of the current day in UTC
    long todayStart = currentTimeMillis - (currentTimeMillis % DAY_IN_HOURS);
    // Any later time, including one in the future, also counts as today.
    return milliseconds >= todayStart;
  }

  private static final DateFormatSymbols DATE_FORMAT_SYMBOLS = new DateFormatSymbols();
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM");

  public static String findShortMonthFromTimestamp(long timestamp) {
    Date date = new Date(timestamp);
    String format = DATE_FORMAT.format(date);
    // The two-digit month 01 to 12, in the default time zone, is shifted down one to index the
    // locale's short names.
    int index = Integer.parseInt(format);
    return DATE_FORMAT_SYMBOLS.getShortMonths()[index - 1];
  }
}
