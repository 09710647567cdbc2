/*
 * Enforces size and count limits on cached files through the video cache library's DiskUsage hook.
 * Each touch is queued on one background thread, which stamps the file's modification time,
 * fetches the cache file list with its entities from the data provider, and deletes files in list
 * order until the totals fit. A file whose entity validate time is still in the future is kept
 * regardless of the limits.
 */
package com.wellatro.yddownload.download

import com.danikula.videocache.file.DiskUsage
import com.wellatro.yddownload.data.DownloadEntity
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 下载缓存限制处理类
 *
 * @property mMaxSize 有效的最大文件体积【bytes】
 * @property mMaxCount 有效的最大文件个数
 */
class DiskUsageStrategy(private val mMaxSize: Long, private val mMaxCount: Int, private val dataProvider: IDownloadDataProvider) : DiskUsage {

    companion object {
        /** TAG */
        private val TAG = DiskUsageStrategy::class.java.simpleName
    }

    /** 工作线程池，单线程 */
    private val workerThread: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Both limits must be positive; zero or negative values fail at construction.
     */
    init {
        if (mMaxCount <= 0) {
            throw IllegalArgumentException("Max count must be positive number!")
        }
        if (mMaxSize <= 0) {
            throw IllegalArgumentException("Max size must be positive number!")
        }
    }

    /**
     * 在工作线程中更新文件修改时间并回收缓存
     *
     * @param file 被访问的文件
     */
    override fun touch(file: File) {
        // The single-thread executor runs touches one at a time, so trims never overlap; the
        // returned Future is not awaited.
        workerThread.submit(TouchCallable(file))
    }

    /**
     * 回收文件
     *
     * @param file 被访问的文件
     */
    private fun touchInBackground(file: File) {
        VideoCacheFiles.setLastModifiedNow(file)
        val files = VideoCacheFiles.getCacheFileList(dataProvider)
        trim(files)
    }

    /**
     * 校验回收文件
     *
     * @param totalSize   总大小
     * @param totalCount  总数量
     * @param validate    有效期截止时间，0表示未设置
     * @return true：不进行回收；false：文件回收中
     */
    private fun accept(totalSize: Long, totalCount: Int, validate: Long): Boolean {
        // Example: with limits of 100 bytes and 10 files, totals of 120 bytes and 5 files with
        // validate 0 give false, so the file is deleted; a future validate gives true.
        return if (validate != 0L && validate > System.currentTimeMillis()) true else (mMaxCount >= 0 && mMaxCount >= totalCount
                && mMaxSize >= 0 && mMaxSize >= totalSize)
    }

    /**
     * 文件回收处理
     */
    private fun trim(files: List<Pair<File, DownloadEntity>>) {
        // Totals shrink only by files actually deleted, so later entries are judged against the
        // reduced size.
        var totalSize = countTotalSize(files)
        var totalCount = files.size
        for (pair in files) {
            val lastModifier = pair.second.validate
            val accepted = accept(totalSize, totalCount, lastModifier)
            if (!accepted) {
                val fileSize = pair.first.length()
                val deleted: Boolean = pair.first.delete()
                if (deleted) {
                    dataProvider.removeItem(pair.second)
                    --totalCount
                    totalSize -= fileSize
                } else {
                    // A failed delete stops the whole pass, leaving the remaining files for the
                    // next touch.
                    return
                }
            }
        }
    }

    /**
     * 统计全部缓存文件的有效文件大小
     */
    private fun countTotalSize(files: List<Pair<File, DownloadEntity>>): Long {
        var totalSize: Long = 0
        for (file in files) {
            totalSize += file.first.length()
        }
        return totalSize
    }

    /**
     * 文件回收工作线程
     */
    private inner class TouchCallable(private val file: File) : Callable<Void?> {

        override fun call(): Void? {
            touchInBackground(file)
            return null
        }
    }
}
