/*
 * Lazily creates and hands out two shared executors from one process-wide instance: an unbounded
 * cached pool for blocking I/O work and a fixed pool sized to the processor count for CPU work.
 */
package com.wellatro.news.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolExecutorProvider {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ThreadPoolExecutorProvider mInstance;
    private ExecutorService computationThreadPool;
    private ExecutorService ioThreadPool;

    private ThreadPoolExecutorProvider() {
    }

    public static ThreadPoolExecutorProvider getInstance() {
        if (mInstance == null) {
            synchronized (ThreadPoolExecutorProvider.class) {
                if (mInstance == null) {
                    mInstance = new ThreadPoolExecutorProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized so concurrent first calls cannot each create a pool; every later call returns
     * the same executor.
     */
    public synchronized ExecutorService provideIoThreadPool() {
        if (ioThreadPool == null) {
            ioThreadPool = Executors.newCachedThreadPool();
        }
        return ioThreadPool;
    }

    public synchronized ExecutorService provideComputationThreadPool() {
        if (computationThreadPool == null) {
            // Math.max keeps the pool at one thread or more, since a fixed pool cannot be built
            // with zero threads.
            computationThreadPool = Executors.newFixedThreadPool(Math.max(Runtime.getRuntime().availableProcessors(), 1));
        }
        return computationThreadPool;
    }
}
