package com.wellatro.news.util;

import android.app.Application;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.fetchnews.BgJobManager;
import com.wellatro.news.util.fetchnews.job.YdJobServiceHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the app's background work once per process, when the first real screen opens (after the
 * privacy prompt): the start-up jobs (update check, experiments, app report, offline log) and the
 * scheduled job service. With delay the start waits a little, so it doesn't slow the screen down.
 */
public final class YdInitService {

    private static final long START_DELAY_MS = 3000;
    private static final AtomicBoolean sStarted = new AtomicBoolean(false);

    private YdInitService() {
    }

    public static void initJob(final Application application, boolean delay) {
        if (application == null || !sStarted.compareAndSet(false, true)) {
            return;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                BgJobManager.startJob(application);
                YdJobServiceHelper.initJobService(application);
            }
        };
        if (delay) {
            ThreadUtils.postDelayed2UI(start, START_DELAY_MS);
        } else {
            start.run();
        }
    }
}
