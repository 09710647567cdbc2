/*
 * Mirrors log messages to logcat and, when enabled, appends them with a timestamp and level tag to
 * a single file that is opened lazily on first use. The three log methods share one
 * RandomAccessFile and are synchronized on the class, so writes from different threads do not
 * interleave. setEnabled(true) must be called first; until then every call returns before touching
 * logcat or the file.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class FileLogger {
    /**
     * Off by default, so nothing is logged until setEnabled(true).
     */
    private static boolean enabled = false;
    private static boolean initialized;
    static RandomAccessFile logWriter;

    public static void setEnabled(boolean enabled) {
        FileLogger.enabled = enabled;
    }

    public static void openLogFile() {
        if (initialized) {
            return;
        }
        // Set before opening, so a failed open is never retried; logWriter then stays null and
        // later calls only reach logcat.
        initialized = true;

        File file = new File("/mnt/sdcard/vlog.txt");
        // Deleting any previous file makes each process start with an empty log.
        if (file.exists()) {
            file.delete();
        }
        try {
            // Mode "rws" writes content and metadata through to storage on every write.
            logWriter = new RandomAccessFile(file.getAbsolutePath(), "rws");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "Null";
        }

        openLogFile();
        Log.e(tag, msg);
        try {
            if (logWriter != null) {
                // Seeking to the current length appends each line after the previous ones.
                logWriter.seek(logWriter.length());
                String tmp = getTimestamp() + "/err:" + tag + "\t" + msg + "\n";
                logWriter.write(tmp.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "Null";
        }
        openLogFile();
        Log.v(tag, msg);
        try {
            if (logWriter != null) {
                logWriter.seek(logWriter.length());
                String tmp = getTimestamp() + "/info:" + tag + "\t" + msg + "\n";
                logWriter.write(tmp.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void logWarn(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "Null";
        }
        openLogFile();
        Log.w(tag, msg);
        try {
            if (logWriter != null) {
                logWriter.seek(logWriter.length());
                String tmp = getTimestamp() + "/warn:" + tag + "\t" + msg + "\n";
                logWriter.write(tmp.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd hh:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
