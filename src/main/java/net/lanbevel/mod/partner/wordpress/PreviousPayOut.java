/*
 * One past payout as strings from the server, with formatToMillis lazily parsing lastUpdate into
 * parsedTime and caching it.
 */
package net.lanbevel.mod.partner.wordpress;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@NoArgsConstructor
@AllArgsConstructor
@Accessors(fluent = true)
public class PreviousPayOut {

  @Getter
  @Setter
  private String status;

  @Getter
  @Setter
  private String amount;

  @Getter
  @Setter
  @SerializedName("last_update")
  private String lastUpdate;

  @Getter @Setter private Date parsedTime;

  private static final DateFormat DATE_TIME_FORMATTER =
      new SimpleDateFormat("yyyy:MM:dd hh:mm:ss");

  /**
   * Parses only when parsedTime is unset, so a value set through the setter wins. A failed parse
   * leaves it null, so the next call tries again, and this call returns 0.
   */
  public long formatToMillis() {
    if (parsedTime == null && lastUpdate != null) {
      try {
        parsedTime = DATE_TIME_FORMATTER.parse(lastUpdate);

      } catch (ParseException ignored) {}
    }

    if (parsedTime == null) return 0L;

    return parsedTime.getTime();
  }
}
