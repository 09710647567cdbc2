package com.torbedor.iReader.voice.util;

/**
 * Time spans of the listening caches.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long hour2Millisecond(long hours) {
        return hours * 60L * 60L * 1000L;
    }
}
