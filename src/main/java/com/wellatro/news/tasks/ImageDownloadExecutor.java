/*
 * Provides one process-wide thread pool for image downloads, created lazily through double-checked
 * locking on a volatile instance. The pool keeps 4 core threads, or 2 when fewer than 3 processors
 * are available, and allows one thread beyond that. It queues up to 20 tasks, and clearAllTasks
 * drops queued work without stopping running downloads.
 */
package com.wellatro.news.tasks;

import android.support.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageDownloadExecutor {

    private static final int BLOCKINGQUEUE_NUM = 20;
    private static volatile ImageDownloadExecutor mInstance;
    private ArrayBlockingQueue<Runnable> mWorkQueue = new ArrayBlockingQueue<>(BLOCKINGQUEUE_NUM);
    private ThreadPoolExecutor mExecutor;
    private static final int THREAD_POOL_SIZE = 4;

    private ImageDownloadExecutor() {
        int poolSize = THREAD_POOL_SIZE;
        if (Runtime.getRuntime().availableProcessors() < 3) {
            poolSize = 2;
        }
        // The extra thread is only started once the 20-slot queue is full and ends after 1.2 s
        // idle; beyond that, the default policy rejects with RejectedExecutionException.
        mExecutor = new ThreadPoolExecutor(poolSize, poolSize + 1, 1200L, TimeUnit.MILLISECONDS,
                mWorkQueue, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, ":NetworkImageLib ImageDownloadExecutor" + count.getAndIncrement());
            }
        });
    }

    public static ImageDownloadExecutor getInstance() {
        // The unlocked first check avoids locking after creation, and volatile ensures other
        // threads see a fully built instance.
        if (mInstance == null) {
            synchronized (ImageDownloadExecutor.class) {
                if (mInstance == null) {
                    mInstance = new ImageDownloadExecutor();
                }
            }
        }
        return mInstance;
    }

    public ThreadPoolExecutor getExecutor() {
        return mExecutor;
    }

    /**
     * Clears queued tasks and purges cancelled futures; when the queue or pool is null, that one
     * is rebuilt.
     */
    public void clearAllTasks() {
        if (mWorkQueue != null) {
            mWorkQueue.clear();
        } else {
            mWorkQueue = new ArrayBlockingQueue<>(BLOCKINGQUEUE_NUM);
        }
        if (mExecutor != null) {
            mExecutor.purge();
        } else {
            mExecutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 1200L, TimeUnit.MILLISECONDS,
                    mWorkQueue, new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, ":NetworkImageLib ImageDownloadExecutor#clearAllTasks" + count.getAndIncrement());
                }
            });
        }
    }
}
