/*
 * Turns a millisecond duration into a single amount and unit. The unit name is looked up from the
 * message repository, using a plural key when the amount exceeds one.
 */
package net.lanbevel.api.time;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.TimeUnit;

import net.lanbevel.mod.message.MessageRepository;

@Singleton
public class TimeFormatter {

  private final MessageRepository messageRepository;

  public String formatDifference(long difference) {
    int amount = 0;
    String unitString = null;

    long days = TimeUnit.MILLISECONDS.toDays(difference);
    // Under a day, the largest nonzero unit among hours, minutes and seconds wins, truncated, so
    // 5,400,000 ms gives 1 hour.
    if (days < 1) {
      TimeUnit[] units = new TimeUnit[]{TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS};

      for (TimeUnit unit : units) {
        long unitAmount = unit.convert(difference, TimeUnit.MILLISECONDS);
        if (unitAmount == 0) {
          continue;
        }

        switch (unit) {
          case HOURS:
            unitString = "hour";
            break;
          case MINUTES:
            unitString = "minute";
            break;
          case SECONDS:
            unitString = "second";
            break;
        }

        amount = (int) unitAmount;
        break;
      }
    } else {
      // Years, months and weeks count whole 365-, 30- and 7-day blocks, so 400 days gives 1 year
      // and 60 days gives 2 months.
      if (days >= 365) {
        amount = (int) (days / 365);
        unitString = "year";
      } else if (days >= 30) {
        amount = (int) (days / 30);
        unitString = "month";
      } else if (days >= 7) {
        amount = (int) (days / 7);
        unitString = "week";
      } else {
        amount = (int) days;
        unitString = "day";
      }
    }

    // This is reached only below one second, and it rounds up. So 400 ms gives 1 second, while 0
    // stays 0 with the singular key.
    if (unitString == null) {
      unitString = "second";
      amount = (int) Math.ceil(difference / 1000.0f);
    }

    // For example, 3 minutes looks up "time-unit-minutes".
    return amount + " " + messageRepository.find("time-unit-" + unitString + (amount > 1 ? "s" : ""));
  }

  @Inject
  public TimeFormatter(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }

}
