/*
 * Logging helper that prefixes each message with the calling class and method. Each level method
 * passes the result to writeLog with a level label and, since DEBUG is true, to android.util.Log
 * at the matching level under the tag "LogUtil". The log directory, date format and buffer are set
 * once in the static initializer. getLog returns the buffer's current text.
 */
package app.download2;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

public class LogUtil {
    private static final boolean DEBUG = true;
    private static final String TAG = "LogUtil";
    private static final String logDir;
    private static String currentLogFile = null;
    private static boolean fileLogEnabled = false;
    private static SimpleDateFormat dateFormat;
    /**
     * Public static buffer shared by every caller. getLog returns its current contents.
     */
    public static StringBuilder logBuffer;

    static {
        // Resolved once when the class loads: external storage root plus "log".
        logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "log";
        LogUtil.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtil.logBuffer = new StringBuilder();
    }

    public LogUtil() {
        super();
    }

    private static void initLogFile() {
    }

    // Prefixes the message with the simple class name and method name of the logging caller.
    private static String buildLogMessage(final String message) {
        // Frame 0 is this method, frame 1 the public log method, and frame 2 that method's caller.
        // Calling this from any other depth would name the wrong frame.
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // Keeps the text after the last dot: a call from a.b.Foo.bar() with "hi" gives "Foo.bar():
        // hi". A class with no package gives lastIndexOf -1, so +1 keeps the whole name.
        return stackTrace[2].getClassName().substring(stackTrace[2].getClassName().lastIndexOf(".") + 1)
                + "." + stackTrace[2].getMethodName() + "(): " + message;
    }

    public static void logDebug(final String message) {
        String logTag = buildLogMessage(message);
        writeLog("d", logTag);
        if (DEBUG) {
            Log.d(TAG, logTag);
        }
    }

    public static void logError(final String message) {
        String logTag = buildLogMessage(message);
        writeLog("e", logTag);
        if (DEBUG) {
            Log.e(TAG, logTag);
        }
    }

    public static void logInfo(final String message) {
        String logTag = buildLogMessage(message);
        writeLog("i", logTag);
        if (DEBUG) {
            Log.i(TAG, logTag);
        }
    }

    public static void logPrintln(final String message) {
        String logTag = buildLogMessage(message);
        writeLog("println", logTag);
        if (DEBUG) {
            // Priority 4 is Log.INFO, so logPrintln writes at info level.
            Log.println(4, TAG, logTag);
        }
    }

    public static void logVerbose(final String message) {
        String logTag = buildLogMessage(message);
        writeLog("v", logTag);
        if (DEBUG) {
            Log.v(TAG, logTag);
        }
    }

    public static void logWarn(final String message) {
        String logTag = buildLogMessage(message);
        writeLog("w", logTag);
        if (DEBUG) {
            Log.w(TAG, logTag);
        }
    }

    public static void logWtf(final String message) {
        String logTag = buildLogMessage(message);
        writeLog("wtf", logTag);
        if (DEBUG) {
            Log.wtf(TAG, logTag);
        }
    }

    private static void writeLog(final String logTag, final String logMessage) {
    }

    public static String getLog() {
        return logBuffer.toString();
    }
}
