package com.torbedor.iReader.crashcollect;

import com.torbedor.iReader.tools.LOG;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The reader's crash reports: caught exceptions worth a report go to the log, and threads whose
 * uncaught exceptions must not take the app down are wrapped.
 */
public class CrashHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private final Set<Thread> ignored = Collections.newSetFromMap(new WeakHashMap<Thread, Boolean>());

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** Reports a caught exception without throwing it. */
    public static void throwCustomCrash(Throwable t) {
        LOG.E("CrashHandler", "custom crash: " + t, t);
    }

    /** An uncaught exception of this thread is reported and the thread ends, the app goes on. */
    public void wrapIgnoreThread(Thread thread) {
        ignored.add(thread);
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                throwCustomCrash(e);
            }
        });
    }
}
