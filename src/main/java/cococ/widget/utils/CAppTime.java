package cococ.widget.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's time zone and relative times.
 */
public class CAppTime {

    public static class Config {
        /** The zone the app shows times in; the device's unless set. */
        public static TimeZone TimeZone = java.util.TimeZone.getDefault();
    }

    /** The zone of id (e.g. "GMT", "America/New_York"); GMT for an unknown id. */
    public static TimeZone getAPPTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }

    /**
     * How long ago time ("yyyy-MM-dd HH:mm:ss") was, read as a time of this device's zone, e.g.
     * "5 minutes ago"; the text itself when it can't be read.
     */
    public static String calculatePassTimeIgnoreTimeZone(String time) {
        if (time == null) return "";
        try {
            long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
            return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            return time;
        }
    }
}
