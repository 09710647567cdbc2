/*
 * Holds one process-wide download ThreadPoolExecutor whose core size starts at the processor count
 * and whose maximum starts at twice that. The size setters resize the live executor and keep its
 * maximum no smaller than its core. Each new thread gets a name with a running counter.
 */
package com.wellatro.yddownload.download

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object YDThreadPool {

    private val cpuCount = Runtime.getRuntime().availableProcessors()
    private var mCorePoolSize = cpuCount

    var corePoolSize: Int
        get() = mCorePoolSize
        set(value) {
            // A zero value leaves every size unchanged.
            if (value == 0) return
            mCorePoolSize = value
            // The maximum is raised first so that the core never exceeds it while the executor is
            // live.
            if (value > threadPoolExecutor.maximumPoolSize) threadPoolExecutor.maximumPoolSize = value
            threadPoolExecutor.corePoolSize = value
        }


    private var mMaxPoolSize = mCorePoolSize * 2

    var maxPoolSize: Int
        get() = mMaxPoolSize
        set(value) {
            if (value == 0) return
            mMaxPoolSize = value
            // For example, with a core of 8 and a value of 4, the executor's maximum stays 8,
            // while maxPoolSize reads back 4.
            threadPoolExecutor.maximumPoolSize = maxOf(value, threadPoolExecutor.corePoolSize)
        }

    private const val keepAlive = 10L

    private val sThreadFactory = object : ThreadFactory {
        private val mCount = AtomicInteger()
        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, ":SingleDownloader YDThreadPool" + mCount.getAndIncrement())
        }
    }

    /**
     * Built on first access to the object; later size setter calls are applied to it. The
     * unbounded deque means threads never exceed core size.
     */
    val threadPoolExecutor = ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize, keepAlive, TimeUnit.SECONDS, LinkedBlockingDeque(), sThreadFactory)
}
