/*
 * Logs to Logcat under the tag "chameleon" at error, debug or info level. Each message is prefixed
 * with the current process and thread names. Each call is wrapped in a PRINT_LOG trace section, so
 * logging time shows up separately in a systrace capture.
 */
package com.wellatro.chameleon.debug;

import android.support.v4.os.TraceCompat;
import android.util.Log;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.ProcessUtil;

public class DebugTraceUtils {

    public static final String TRACE = "chameleon";

    public static void error(String errorMsg){
        // beginSection and endSection must pair on the same thread, so every method closes its
        // section before returning.
        TraceCompat.beginSection(PerformanceTraceConstants.PRINT_LOG);
        Log.e(TRACE,getThreadInfo() + errorMsg);
        TraceCompat.endSection();
    }

    /**
     * Writes a thread-info line and then one line per stack frame. The exception message itself is
     * not logged.
     */
    public static void error(Throwable e){
        TraceCompat.beginSection(PerformanceTraceConstants.PRINT_LOG);
        StackTraceElement[] traceElements = e.getStackTrace();
        Log.e(TRACE,getThreadInfo());
        for(int i=0;i<traceElements.length;i++){
            // Each frame is written as class, method and line joined by a single backslash.
            Log.e(TRACE,traceElements[i].getClassName()+"\\"+traceElements[i].getMethodName()+"\\"+traceElements[i].getLineNumber());
        }
        TraceCompat.endSection();
    }

    public static void debug(String debug){
        TraceCompat.beginSection(PerformanceTraceConstants.PRINT_LOG);
        Log.d(TRACE,getThreadInfo() + debug);
        TraceCompat.endSection();
    }

    public static void info(String info){
        TraceCompat.beginSection(PerformanceTraceConstants.PRINT_LOG);
        Log.i(TRACE,getThreadInfo() + info);
        TraceCompat.endSection();
    }

    private static String getThreadInfo(){
        // Produces a prefix of the form "[ process ： thread] ", with a trailing space that
        // separates it from the message.
        return "[ " + ProcessUtil.getCurrentProcessName() + " ： " + ThreadUtils.getThreadName()+"] ";
    }
}
