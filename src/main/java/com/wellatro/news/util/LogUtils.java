package com.wellatro.news.util;

import android.content.Context;

import com.wellatro.news.BuildConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Switchable logging: to logcat while debug is on (a debug build starts with it on; the test screens
 * and the search box's codes switch it), and appended to a log file while logging to file is on.
 */
public final class LogUtils {
    private static final String LOG_FILE_NAME = "ydlog.txt";
    private static volatile boolean sDebug = BuildConfig.DEBUG;
    private static volatile boolean sLogToFile = false;

    private LogUtils() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean canLogToFile() {
        return sLogToFile;
    }

    public static void enableLogToFile(boolean enable) {
        sLogToFile = enable;
    }

    /**
     * True when a message would go anywhere, so callers can skip building costly messages.
     */
    public static boolean canLog() {
        return sDebug || sLogToFile;
    }

    /**
     * The file that logging to file appends to, in the app's files folder; null before start-up.
     */
    public static File getLogFile() {
        Context context = ContextUtil.getContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        return new File(dir, LOG_FILE_NAME);
    }

    public static void v(String tag, String msg) {
        log(android.util.Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(android.util.Log.INFO, tag, msg);
    }

    /**
     * With withStackTrace, the message is followed by the call stack that led here.
     */
    public static void v(String tag, String msg, boolean withStackTrace) {
        log(android.util.Log.VERBOSE, tag, withStack(msg, withStackTrace));
    }

    public static void d(String tag, String msg, boolean withStackTrace) {
        log(android.util.Log.DEBUG, tag, withStack(msg, withStackTrace));
    }

    public static void i(String tag, String msg, boolean withStackTrace) {
        log(android.util.Log.INFO, tag, withStack(msg, withStackTrace));
    }

    private static String withStack(String msg, boolean withStackTrace) {
        if (!withStackTrace || !canLog()) {
            return msg;
        }
        return msg + '\n' + stackTrace(new Throwable("call stack"));
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(android.util.Log.WARN, tag, msg + '\n' + stackTrace(tr));
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(android.util.Log.ERROR, tag, msg + '\n' + stackTrace(tr));
    }

    public static void printStackTrace(Throwable t) {
        printStackTrace(t, false);
    }

    /**
     * Prints the trace when logging is on; with force, prints it even when logging is off.
     */
    public static void printStackTrace(Throwable t, boolean force) {
        if (t == null) {
            return;
        }
        if (force && !canLog()) {
            t.printStackTrace();
            return;
        }
        log(android.util.Log.ERROR, "StackTrace", stackTrace(t));
    }

    private static String stackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        if (t != null) {
            t.printStackTrace(new PrintWriter(writer));
        }
        return writer.toString();
    }

    private static void log(int priority, String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        if (sDebug) {
            android.util.Log.println(priority, tag, msg);
        }
        if (sLogToFile) {
            writeToFile(tag, msg);
        }
    }

    private static synchronized void writeToFile(String tag, String msg) {
        File file = getLogFile();
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + ' ' + tag + ": " + msg + '\n');
        } catch (IOException e) {
            android.util.Log.e("LogUtils", "write log file failed", e);
        }
    }
}
