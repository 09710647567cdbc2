/*
 * Logging helpers that write at error level under the tag "DebugUtil", all gated the same way.
 * When isOnlyDebugBuild is false, the build must be a debug build per CommonModule; when it is
 * true, that check is skipped. In both cases, the level from the project's Log class must be at
 * most 2. One helper dumps the current thread's stack, one an exception's message and frames, and
 * one a plain string.
 */
package com.wellatro.news.common.util;

import android.util.Log;

import com.wellatro.news.common.CommonModule;

import java.util.Map;

public class DebugUtil {
    public static void printStackTrace(boolean isOnlyDebugBuild) {
        if (!isOnlyDebugBuild && !isDebugBuild()) {
            return;
        }
        if (!isLogLevelBelowDebug()) {
            return;
        }

        // Thread.getAllStackTraces snapshots every live thread, and only the calling thread's
        // entry is used.
        Map<Thread, StackTraceElement[]> ts = Thread.getAllStackTraces();
        StackTraceElement[] ste = ts.get(Thread.currentThread());
        if (ste != null) {
            for (StackTraceElement element : ste) {
                if (element != null) {
                    Log.e("DebugUtil", element.toString());
                }
            }
        }
    }

    public static void printStackTrace(boolean isOnlyDebugBuild, Exception e) {
        if (!isOnlyDebugBuild && !isDebugBuild()) {
            return;
        }
        if (!isLogLevelBelowDebug()) {
            return;
        }
        if (null == e) {
            return;
        }
        Log.e("DebugUtil", "****************");
        // String.valueOf logs "null" for an exception without a message instead of failing.
        Log.e("DebugUtil", String.valueOf(e.getMessage()));
        StackTraceElement[] eles = e.getStackTrace();
        if (eles != null) {
            for (StackTraceElement ele : eles) {
                if (ele != null) {
                    // Each frame is logged as file, method and line number only.
                    Log.e("DebugUtil", "    " + ele.getFileName() + "  " + ele.getMethodName() + "  " + ele.getLineNumber());
                }
            }
            Log.e("DebugUtil", "****************");
        }
    }

    public static void printLog(boolean isOnlyDebugBuild, String str) {
        if (!isOnlyDebugBuild && !isDebugBuild()) {
            return;
        }
        if (!isLogLevelBelowDebug()) {
            return;
        }
        Log.e("DebugUtil", str);
    }

    /**
     * Reads CommonModule's static flag, which is false until CommonModule.init or setIsDebugBuild
     * has run.
     */
    public static boolean isDebugBuild() {
        return CommonModule.isDebugBuild();
    }

    private static boolean isLogLevelBelowDebug() {
        // Uses the project's own Log class, not the android.util.Log imported above.
        return com.wellatro.news.util.Log.getLogLevel() <= 2;
    }
}
