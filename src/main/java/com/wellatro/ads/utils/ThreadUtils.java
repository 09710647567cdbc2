package com.wellatro.ads.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The two threads of the SDK wrapper: the UI thread for the callers' callbacks and one logic
 * thread for moving on to the next SDK.
 */
public final class ThreadUtils {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler sLogicHandler;

    private ThreadUtils() {
    }

    public static void post2UI(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static synchronized void post2Logic(Runnable runnable) {
        if (sLogicHandler == null) {
            HandlerThread thread = new HandlerThread("yd-ads-logic");
            thread.start();
            sLogicHandler = new Handler(thread.getLooper());
        }
        sLogicHandler.post(runnable);
    }
}
