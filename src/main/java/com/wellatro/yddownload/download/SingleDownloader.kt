/*
 * Starts, pauses and cancels single-URL downloads that stream through a local
 * HttpProxyCacheServer. Construction fixes the cache directory, a file name generator and a disk
 * usage limit. The proxy is built lazily from those and kept in the companion, so every instance
 * shares it. start needs an entity already stored in the data provider; it registers a
 * DownloadHandler and DownloadTask for the URL and hands the task to the thread pool. pause and
 * cancel later find that handler by URL.
 */
package com.wellatro.yddownload.download

import android.content.Context
import android.os.Build
import android.os.StatFs
import android.text.TextUtils

import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.file.DiskUsage
import com.danikula.videocache.file.FileNameGenerator
import com.wellatro.news.util.LogUtils
import com.wellatro.yddownload.Utils.Utils

import java.io.File

class SingleDownloader internal constructor(private val mDataProvider: IDownloadDataProvider) {
    val cacheRoot: File
    private val fileNameGenerator: FileNameGenerator
    private val diskUsage: DiskUsage

    val proxy: HttpProxyCacheServer?
        get() {
            if (sProxy == null) {
                return newProxy(YDDownloadApplication.getApplication())
            }
            return sProxy
        }

    init {
        val context = YDDownloadApplication.getApplication()!!
        cacheRoot = Utils.getCacheDir(context)
        fileNameGenerator = CacheFileNameGenerator(mDataProvider, cacheRoot)
        var diskUsageSize = 0L
        try {
            val statFs = StatFs(cacheRoot.absolutePath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The limit is 30% of the space currently free under the cache root; for example,
                // 10 GiB free gives about 3 GiB.
                diskUsageSize = (statFs.availableBlocksLong * statFs.blockSizeLong).toDouble().times(0.3).toLong()
            } else {
                diskUsageSize = (statFs.availableBlocks.toLong() * statFs.blockSize).toDouble().times(0.3).toLong()
            }
        } catch (e: Exception) {
            LogUtils.printStackTrace(e)
        }

        // Falls back to 1 GiB when StatFs threw or reported no free space, so the limit is never
        // zero.
        if (diskUsageSize <= 0L) {
            diskUsageSize = 1024L * 1024 * 1024
        }
        diskUsage = DiskUsageStrategy(diskUsageSize, 50, mDataProvider)
    }

    private fun newProxy(context: Context?): HttpProxyCacheServer? {
        // Double-checked locking on the volatile sProxy lets only one server be built when several
        // threads arrive at once. If the builder throws, sProxy stays null and execute returns
        // without downloading.
        if (sProxy == null) {
            synchronized(HttpProxyCacheServer::class.java) {
                if (sProxy == null) {
                    try {
                        sProxy = HttpProxyCacheServer.Builder(context!!)
                                .diskUsage(diskUsage)
                                .fileNameGenerator(fileNameGenerator)
                                .build()
                    } catch (e: Exception) {
                        LogUtils.printStackTrace(e)
                    }

                }
            }
        }
        return sProxy
    }

    fun start(url: String): SingleDownloader {
        if (TextUtils.isEmpty(url)) {
            return this
        }
        execute(url)
        return this
    }

    fun getFile(url: String, proxy: Boolean): File {
        return File(fileNameGenerator.generate(url, proxy))
    }

    fun getDownloadFile(url: String, proxy: Boolean): File {
        return File(fileNameGenerator.generate(url, proxy) + ".YDDownload")
    }

    fun getCacheFile(url: String, proxy: Boolean): File {
        return File(fileNameGenerator.generate(url, proxy) + ".YDCache")
    }

    fun clearCache(): Boolean {
        var success = true
        // listFiles() returns null when cacheRoot is missing or not a directory, which makes this
        // throw. The non-short-circuit and keeps deleting after a failure and still reports false
        // if any deletion failed.
        for (file in cacheRoot.listFiles()!!) {
            success = Utils.deleteSingleFile(file) and success
        }
        return success
    }

    private fun execute(url: String) {
        if (proxy == null) {
            return
        }
        synchronized(SingleDownloader::class.java) {
            // Nothing happens unless an entity was stored for this URL beforehand. The task is
            // built from handler.handler, so the handler comes first and receives the task
            // afterwards.
            val bean = mDataProvider.getEntity(url) ?: return
            val handler = DownloadHandler(url, mDataProvider, this@SingleDownloader, bean.proxy!!)
            mDataProvider.putDownloadHandler(url, handler)
            val task = DownloadTask(bean, handler.handler, this@SingleDownloader.proxy)
            mDataProvider.putDownloadTask(url, task)
            handler.setDownloadTask(task)

            bean.setProxyUrl(proxy!!.getProxyUrl(bean.url))
            LogUtils.i(TAG, "execute: url = " + bean.url + ";\npath = " + bean.path + ";\nname = " + bean.name + ";\nproxyUrl = " + bean.proxyUrl)
            YDThreadPool.threadPoolExecutor.execute(task)

        }
    }

    @Synchronized
    fun pause(url: String) {
        val handler = mDataProvider.getDownloadHandler(url)
        if (handler != null) {
            handler.pause()
        }
    }

    @Synchronized
    fun cancel(url: String, listener: YDDownloadListener?) {
        val handler = mDataProvider.getDownloadHandler(url)
        // With no handler nothing was started here, so stored data is removed and the caller's
        // listener is told directly.
        if (handler == null) {
            mDataProvider.remove(url)
            LogUtils.i(TAG, "Download handler is null when cancel")
            listener?.onCancel(url)
            return
        } else {
            LogUtils.i(TAG, "Download handler found when cancel")
        }

        // state 0: added but not yet started
        if (handler.currentState == 0) {
            LogUtils.i(TAG, "Download is added but not start when cancel")
            // ThreadPoolExecutor.remove drops the task only while it is still queued, so it will
            // not run later.
            YDThreadPool.threadPoolExecutor.remove(mDataProvider.getDownloadTask(url))
            mDataProvider.getListenerDispatcher(url)?.onCancel(url)
            mDataProvider.remove(url)
        } else {
            handler.cancel()
        }
    }

    @Synchronized
    internal fun release() {

    }

    internal fun getProxyUrl(url: String): String {
        // Returns an empty string instead of a proxy address when the URL is empty or no proxy
        // could be built.
        if (TextUtils.isEmpty(url) || proxy == null) {
            return ""
        }
        return proxy!!.getProxyUrl(url)
    }

    companion object {
        private val TAG = SingleDownloader::class.java.simpleName

        @Volatile
        private var sProxy: HttpProxyCacheServer? = null
    }
}
