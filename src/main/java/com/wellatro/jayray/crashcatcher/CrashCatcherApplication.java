/*
 * Installs a process-wide handler for uncaught exceptions. The handler formats the crash with
 * CrashInfo, then either opens CrashHandleActivity in debug mode or hands the text to the IReport.
 * It then passes the exception on to the handler that was installed before. Each static field is
 * set only while it is null, so later init calls keep the first context, debug flag and IReport.
 */
package com.wellatro.jayray.crashcatcher;

import android.content.Context;

import com.wellatro.news.util.Log;

import java.lang.ref.WeakReference;

public class CrashCatcherApplication {

    private static Thread.UncaughtExceptionHandler exceptionHandler = null;
    private static Thread.UncaughtExceptionHandler defaultHandler = null;
    private static WeakReference<Context> contextRef = null;

    /**
     * Call this before any crash can happen; if iReport is null, nothing is logged or reported and
     * the exception goes straight to the previous handler.
     */
    public static void init(Context context, final boolean debug, final IReport iReport) {
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        if (contextRef == null) {
            contextRef = new WeakReference<>(context);
        }
        if (exceptionHandler == null) {
            exceptionHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    if (iReport != null) {
                        Log.e("Uncaught Exception", CrashInfo.convertUmeng(throwable, iReport.getExtraTrace()));
                        if (debug) {
                            // The context is held weakly, so if it has been collected the crash
                            // screen is skipped but the earlier handler still runs.
                            final Context context = contextRef.get();
                            if (context != null) {
                                CrashHandleActivity.logError(context, CrashInfo.convertUmeng(throwable, iReport.getExtraTrace()));
                            }
                        } else {
                            iReport.reportError(CrashInfo.convertUmeng(throwable, iReport.getExtraTrace()));
                        }
                    }
                    // defaultHandler is whatever was installed before the first init, so the usual
                    // platform crash handling still follows the report.
                    defaultHandler.uncaughtException(thread, throwable);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }
    }

}
