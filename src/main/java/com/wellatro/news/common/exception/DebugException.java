/*
 * Assertion helper: a failed assertIt or any throwIt call throws a DebugException in debug builds,
 * while other builds render the stack trace to text and write it to a file on a background thread.
 * The debug flag is a static copied from DebugUtil, which reads CommonModule, and every new
 * instance reads it again, so each throwIt refreshes the flag before choosing between throwing and
 * writing.
 */
package com.wellatro.news.common.exception;

import android.text.TextUtils;

import com.wellatro.news.common.util.DebugUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.YdUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug时候的断言
 */
public final class DebugException extends IllegalStateException {
    private static final long serialVersionUID = -2628988734705147543L;
    /**
     * Initialized once when the class loads, so it reflects CommonModule's flag at that moment.
     */
    private static boolean sIsDebugBuild = DebugUtil.isDebugBuild();
    private static final String EXCEPTION_FOLDER = "/ecp";

    public static void setIsDebugBuild(boolean isDebugBuild) {
        sIsDebugBuild = isDebugBuild;
    }

    /**
     * Because both constructors are private, instances come only from throwIt; re-reading the flag
     * here replaces any value passed to setIsDebugBuild with CommonModule's current one.
     */
    private DebugException() {
        super();
        sIsDebugBuild = DebugUtil.isDebugBuild();
    }

    private DebugException(String s) {
        super(s);
        sIsDebugBuild = DebugUtil.isDebugBuild();
    }

    public static void assertIt(boolean statement, String exceptionInfo) {
        if (!statement) {
            throwIt(exceptionInfo);
        }
    }

    public static void assertIt(boolean statement) {
        assertIt(statement, null);
    }

    public static void throwIt() {
        throwIt(null);
    }

    public static void throwIt(String exceptionInfo) {
        DebugException exception;
        // TextUtils.isEmpty is true for both null and zero-length text, and either one yields an
        // exception without a message.
        if (TextUtils.isEmpty(exceptionInfo)) {
            exception = new DebugException();
        } else {
            exception = new DebugException(exceptionInfo);
        }
        if (sIsDebugBuild) {
            throw exception;
        } else {
            // record the exception info;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The trace is printed into memory so that it can be written out as text instead of
            // thrown.
            exception.printStackTrace(new PrintStream(baos));
            String strExp = baos.toString();
            writeDetailToFile(strExp);
        }
    }

    /**
     * Runs on ThreadUtils so the file I/O stays off the caller's thread; detail is final so that
     * the anonymous Runnable can capture it.
     */
    private static void writeDetailToFile(final String detail) {

        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                OutputStream os = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long times = System.currentTimeMillis();
                    Date date = new Date(times);
                    // File names have one-second resolution, so two records in the same second
                    // share a file, and the later write replaces the earlier one.
                    String fileName = sdf.format(date) + ".txt";
                    File dir = new File(StorageUtil.getExternalCacheBasePath() + EXCEPTION_FOLDER);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, fileName);
                    os = new FileOutputStream(file);
                    // getBytes encodes with the platform's default charset.
                    os.write(detail.getBytes());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                } finally {
                    // Closes the stream in finally even when opening or writing failed, in which
                    // case os may still be null.
                    YdUtil.close(os);
                }
            }
        });
    }
}
