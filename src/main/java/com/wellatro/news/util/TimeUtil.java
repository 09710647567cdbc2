package com.wellatro.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Response;

/**
 * Times and dates: the server clock offset, the news list's "n minutes ago" texts, play times,
 * day boundaries in China Standard Time, and the guard against repeated fast taps.
 */
public final class TimeUtil {
    /** Hour and minute, as a TV programme list shows them. */
    public static final SimpleDateFormat DEFAULT_FORMAT7 = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final TimeZone CST = TimeZone.getTimeZone("GMT+08:00");
    private static final long DEFAULT_FAST_CLICK_INTERVAL = 500L;
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static long sLastClickTime;
    private static Context sLastClickApp;

    private TimeUtil() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Date parse(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * True when the app's last accepted tap was less than the interval ago; otherwise the tap is
     * accepted. A check made again at the same time of the app's clock (SystemClock, which the host
     * drives) is the same tap (a card's click checks twice).
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.uptimeMillis();
        Context app = ContextUtil.getApplicationContext();
        if (app == sLastClickApp && now - sLastClickTime > 0 && now - sLastClickTime < intervalMillis) {
            return true;
        }
        sLastClickApp = app;
        sLastClickTime = now;
        return false;
    }

    public static boolean isFastClickDefault() {
        return isFastClick(DEFAULT_FAST_CLICK_INTERVAL);
    }

    /**
     * The offset of the server clock from this device's, in milliseconds, from a server time in
     * seconds (or in milliseconds).
     */
    public static long calculateTimeOffset(long serverTime) {
        long serverMillis = serverTime < 100000000000L ? serverTime * 1000 : serverTime;
        return serverMillis - System.currentTimeMillis();
    }

    /**
     * A time of this device's clock, moved by the server offset that the app saved last.
     */
    public static long convertToServerTimeMillis(long localMillis) {
        Context context = ContextUtil.getContext();
        if (context == null) {
            return localMillis;
        }
        SharedPreferences sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        return localMillis + sp.getLong("diffTime", 0);
    }

    public static long getHttpSendTime(Response response) {
        return response.sentRequestAtMillis();
    }

    public static String getCurrentTimeForLog() {
        return format(DATE_TIME, System.currentTimeMillis());
    }

    public static String getCurrentTimeString() {
        return format(DATE_TIME, System.currentTimeMillis());
    }

    public static String getCurrentSysHourAndSec() {
        return format("HH:mm", System.currentTimeMillis());
    }

    public static String convertLongToTimeString(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String convertLongToDateString(long millis) {
        return format(DATE, millis);
    }

    public static String convertToPhoneDateString(long millis) {
        return format(DATE, millis);
    }

    /** "yyyy-MM-dd HH:mm:ss" to a date; null when the text is not one. */
    public static Date convertDateTime(String text) {
        return parse(DATE_TIME, text);
    }

    /** "yyyy-MM-dd" to a date; null when the text is not one. */
    public static Date convertYearMonthDate(String text) {
        return parse(DATE, text);
    }

    public static Date timeFromStringToDate(String text) {
        return parse(DATE_TIME, text);
    }

    /** "yyyy-MM-dd HH:mm:ss" to seconds since 1970; 0 when the text is not such a time. */
    public static long Date2s(String text) {
        Date date = parse(DATE_TIME, text);
        return date == null ? 0 : date.getTime() / 1000;
    }

    public static String convertToItineraryCardDate(String text) {
        Date date = parse(DATE, text);
        return date == null ? text : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * Whole days from today to the given date (negative when it has passed); Long.MIN_VALUE when the
     * text is not a date.
     */
    public static long dateDiffInDays(String text) {
        Date date = parse(DATE, text);
        if (date == null) {
            return Long.MIN_VALUE;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        long diff = getDayFirstTimestamp(day.getTimeInMillis()) - getDayFirstTimestamp(System.currentTimeMillis());
        return Math.round(diff / (double) DAY);
    }

    public static String getDayOfWeek(Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static long getDayFirstTimestamp(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The coming midnight, in milliseconds: the end of today. */
    public static long getTimesNight() {
        return getDayFirstTimestamp(System.currentTimeMillis()) + DAY;
    }

    public static boolean isSameDayInCST(long millis1, long millis2) {
        long offset = CST.getRawOffset();
        return Math.floor((millis1 + offset) / (double) DAY) == Math.floor((millis2 + offset) / (double) DAY);
    }

    /** Minutes from now to the given time in milliseconds, negative when it has passed. */
    public static long getOffsetOfCurrentMinute(long millis) {
        long now = System.currentTimeMillis();
        return millis / MINUTE - now / MINUTE;
    }

    /** Seconds to "mm:ss". */
    public static String timeConvertFromIntToString(int seconds) {
        return ConvertSecondsToMinutesAndSeconds(seconds);
    }

    /** Seconds to "mm:ss". */
    public static String ConvertSecondsToMinutesAndSeconds(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds to "mm:ss", or "h:mm:ss" from an hour on. */
    public static String getFormatVideoTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A news time for a list: "刚刚", "n分钟前", "n小时前" within the day, "昨天", then "MM-dd", and
     * "yyyy-MM-dd" for another year. The offset moves this device's clock to the server's.
     */
    public static String convertNewsListTime(String date, Context context, long serverOffset) {
        return convert(date, serverOffset, false);
    }

    /** As {@link #convertNewsListTime}, with the hour and minute after "昨天" and the date. */
    public static String convertNewsTime(String date, Context context, long serverOffset) {
        return convert(date, serverOffset, true);
    }

    private static String convert(String text, long serverOffset, boolean withTime) {
        Date date = parse(DATE_TIME, text);
        if (date == null) {
            return text == null ? "" : text;
        }
        long now = System.currentTimeMillis() + serverOffset;
        long time = date.getTime();
        long diff = now - time;
        long today = getDayFirstTimestamp(now);
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (time >= today) {
            return diff / HOUR + "小时前";
        } else if (time >= today - DAY) {
            return withTime ? "昨天 " + format("HH:mm", time) : "昨天";
        }
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(now);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) {
            return format(withTime ? "MM-dd HH:mm" : "MM-dd", time);
        }
        return format(DATE, time);
    }
}
