/*
 * Holds two process-wide executors created when the class loads: a single-thread executor that
 * runs tasks one at a time in submission order, and a pool of five threads.
 */
package com.jalsavan.analytics.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    private static ExecutorService fixedPool = Executors.newFixedThreadPool(5);

    private ThreadPools() {
    }

    public static ExecutorService getSingleExecutor() {
        return singleExecutor;
    }

    public static ExecutorService getFixedPool() {
        return fixedPool;
    }
}
