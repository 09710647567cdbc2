/*
 * Accumulates decoded bitmap sizes per image URL and reports each URL whose total exceeds 1 GB, at
 * most once per instance. Every successful image load queues a task on a shared four-thread pool.
 * That task first runs the periodic check and then adds the bitmap size to an LFU cache of 50
 * URLs. The check runs at most once every five minutes and reads a snapshot of the cache.
 */
package com.wellatro.news.util;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.wellatro.news.YdImageResponseListener;
import com.wellatro.report.ReportProxy;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统计消耗流量比较大的图片 并上报
 */

public class HugeStreamReport implements YdImageResponseListener {


    private static final Executor EXECUTOR;

    private static final int GB = 1073741824;

    private static final String TAG = "HugeStreamReport";

    static {
        // Four fixed threads with an unbounded queue; tasks go through exec, which logs any
        // throwable so that a failing task does not end its worker thread.
        EXECUTOR = new ThreadPoolExecutor(4, 4, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, TAG + count.getAndIncrement());
            }
        }, new ThreadPoolExecutor.DiscardPolicy());
    }

    private long lastCheckTime;
    private final LFUCache<String, Long> cache = new LFUCache<>(50);
    private final Collection<String> reportedUrls = new HashSet<>();

    @Override
    public void onGetImageSuccess(final String url, Bitmap response) {
        // The size is computed on the caller's thread, so the queued task captures only a number
        // and not the bitmap.
        final long bmpSize = BitmapUtils.getSize(response);
        exec(new Runnable() {
            @Override
            public void run() {
                checkReport();
                synchronized (cache) {
                    // Totals are kept per URL: two loads of a 3 MB bitmap under the same URL leave
                    // 6 MB.
                    Long size = cache.get(url);
                    if (size == null) {
                        cache.put(url, bmpSize);
                    } else {
                        cache.put(url, size + bmpSize);
                    }
                }
            }
        });
    }

    public static void exec(final Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Throwable t) {
                        LogUtils.printStackTrace(t, true);
                    }
                }
            });
        }
    }

    private void checkReport() {
        long now = SystemClock.uptimeMillis();

        // The timestamp is claimed under the lock, so only one of several concurrent tasks
        // proceeds in each five-minute window. Because lastCheckTime starts at 0, the first check
        // runs once uptime passes five minutes, and uptimeMillis does not count deep sleep.
        synchronized (this) {
            // check at most every 5 minutes
            if (now - lastCheckTime < 300000L) {
                return;
            }

            lastCheckTime = now;
        }

        Map<String, Long> map = cache.snapshot();
        synchronized (this) {
            for (Map.Entry<String, Long> entry : map.entrySet()) {
                String key = entry.getKey();
                // GB is 2^30 bytes. A URL is reported only when its total is strictly above that,
                // and this instance never reports it again.
                if (reportedUrls.contains(key) || entry.getValue() <= GB) {
                    continue;
                }

                ReportProxy.reportHugeStream(key);
                reportedUrls.add(key);
            }
        }
    }

}
