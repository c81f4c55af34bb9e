/*
 * Formats a duration as compact text of whole hours, minutes and seconds.
 */
package net.zennotec.zennotecMedia.util;

import java.time.Duration;
import java.util.StringJoiner;

public class TimeUtil {

    /**
     * Whole hours, minutes and seconds, leaving out units that are zero, e.g. "1h 2m 5s" or "2h".
     * Under a second gives "0s".
     */
    public static String formatDuration(Duration duration) {
        // getSeconds drops the fraction, so 900 ms counts as 0 and ends up as "0s".
        long seconds = duration.getSeconds();
        StringJoiner joiner = new StringJoiner(" ");
        if (seconds >= 3600) {
            joiner.add(seconds / 3600 + "h");
        }
        // Minutes come from what is left after whole hours: 3725 s leaves 125, which gives 2m, and
        // the last 5 seconds give 5s.
        if (seconds % 3600 >= 60) {
            joiner.add(seconds % 3600 / 60 + "m");
        }
        if (seconds % 60 > 0 || seconds == 0) {
            joiner.add(seconds % 60 + "s");
        }
        return joiner.toString();
    }
}
