package net.lanbevel.mod.util;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Dates in the default format "dd-MM-yyyy" (UTC), and the key format "yyyy-MM-dd".
 */
public class DateFormatter {

  private static final DateTimeFormatter DEFAULT_FORMAT =
      DateTimeFormatter.ofPattern("dd-MM-yyyy").withZone(ZoneOffset.UTC);

  public static String formatMillisToDefaultFormat(long millis) {
    return DEFAULT_FORMAT.format(Instant.ofEpochMilli(millis));
  }

  /**
   * Turns "dd-MM-yyyy" around into "yyyy-MM-dd".
   */
  public static String formatDate(String date) {
    String[] parts = date.split("-");
    return parts[2] + "-" + parts[1] + "-" + parts[0];
  }
}
