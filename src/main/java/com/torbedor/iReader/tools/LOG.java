package com.torbedor.iReader.tools;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reader's log: tagged lines to logcat, and {@link #log2File} appends to the monitor log file.
 */
public class LOG {

    public static final String TAG = "iReader";

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void E(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void I(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void V(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void time(String msg) {
        Log.d(TAG, msg + " " + System.currentTimeMillis());
    }

    public static void dRealtime(Object config, String msg) {
        Log.d("Realtime", config + " " + msg);
    }

    public static void log2File(String title, Object content) {
        String path = com.torbedor.iReader.app.PATH.getMonitorLogPath();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + title + " " + content + "\n";
        FILE.appendFile(line.getBytes(), path);
    }
}
