package com.torbedor.iReader.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the reader stores and compares them (yyyy-MM-dd), on the server-corrected clock.
 */
public class DATE {

    public static String getDateYMD() {
        return getDateYMD(getFixedTimeStamp());
    }

    public static String getDateYMD(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMs));
    }

    /** The hour of day, two digits. */
    public static String getDateH() {
        return new SimpleDateFormat("HH", Locale.US).format(new Date(getFixedTimeStamp()));
    }

    /** The phone's time corrected by the last time the server sent. */
    public static long getFixedTimeStamp() {
        return Util.getServerTimeOrPhoneTime();
    }

    /** Midnight of the day that holds timeMs. */
    public static long getDayBegin(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Compares two yyyy-MM-dd dates: below 0 when a is earlier, 0 when the same day. */
    public static int compareYMD(String a, String b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }
}
