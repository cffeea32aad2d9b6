/*
 * Counts down to a fixed instant: endpoint formats the time left as a short days, hours, minutes
 * and seconds string, and isDone reports whether that instant has passed.
 */
package net.lanbevel.mod.cosmetic;

public class SpaceArmor {

    private static final long END = 1654034399000L;

    /**
     * Example: 90061 seconds left gives days 1, hours 1, minutes 1 and seconds 1, so "1d 1h 1m
     * 1s"; a zero hour is still shown whenever days are shown.
     */
    public static String endpoint() {
        long timedistance = END - System.currentTimeMillis();

        int secondsInADay = 86400;

        long diffSec = timedistance / 1000;

        long days = diffSec / secondsInADay;

        long secondsDay = diffSec % secondsInADay;

        long minutes = (secondsDay / 60) % 60;

        long hours = secondsDay / 3600;

        long seconds = secondsDay % 60;

        StringBuilder stringBuilder = new StringBuilder();

        if (days > 0) {
            stringBuilder.append(days + "d ");
        }
        if (hours > 0) {
            stringBuilder.append(hours + "h ");
        } else if (days > 0) {
            stringBuilder.append(hours + "h ");
        }
        if (minutes > 0) {
            stringBuilder.append(minutes + "m ");
        } else if (hours > 0) {
            stringBuilder.append(minutes + "m ");
        }

        stringBuilder.append(seconds + "s");

        return stringBuilder.toString();
    }

    public static boolean isDone() {
        return System.currentTimeMillis() > END;
    }
}
