/*
 * Coordinates downloads from one lazily created instance: items come from an object pool, entities
 * are kept in a data provider, and the transfer itself is delegated to SingleDownloader. addTask
 * first tries to resume a paused or waiting item for a known URL. Otherwise it finishes at once if
 * the file already exists, or hands the item to tryExecute, which starts it if an execute slot is
 * free or queues it at the front of the waiting list. Each executing URL has one
 * YDDownloadListenerDispatcher, so later requests for that URL join it instead of starting a
 * second transfer. Queue changes run under both the instance monitor and GLOBAL_LOCK, and
 * construction loads all database entities into the pausing list.
 */
package com.wellatro.yddownload.download

import android.app.Application
import android.text.TextUtils
import com.danikula.videocache.HttpProxyCacheServer
import com.wellatro.news.util.LogUtils
import com.wellatro.yddownload.Utils.Utils
import com.wellatro.yddownload.data.DBHelper
import com.wellatro.yddownload.data.DownloadEntity
import com.wellatro.yddownload.data.DownloadItem
import java.io.File
import kotlin.LazyThreadSafetyMode

class YDDownloadManager
private constructor() {
    private val mDataProvider: IDownloadDataProvider
    // Recycles DownloadItem objects; onFreeInstance clears data and listener so a reused item
    // keeps no stale listener.
    private val mBeanPool: AbstractPool<DownloadItem>
    private val mDownloader: SingleDownloader

    private fun getAllDownloadEntities(): List<DownloadEntity> = DBHelper.loadAll()

    val cacheRoot: File get() = mDownloader.cacheRoot

    init {
        mDataProvider = DownloadDataProvider(YDThreadPool.corePoolSize, YDThreadPool.maxPoolSize)
        mBeanPool = object : AbstractPool<DownloadItem>() {
            override fun newInstance(): DownloadItem {
                return DownloadItem()
            }

            override fun onFreeInstance(item: DownloadItem) {
                item.data = null
                item.listener = null
            }
        }
        mDownloader = SingleDownloader(mDataProvider)
        // Runs last in init because it needs mDataProvider and mBeanPool; every stored entity
        // becomes a paused item that resume can later pick up.
        addAllDBDataToPausing()
    }

    // Pops the head of the waiting list, or yields null when it is empty; read only by
    // executeWaitingTask.
    private val waiting: DownloadItem?
        get() {
            synchronized(GLOBAL_LOCK) {
                val downloadItem: DownloadItem? = null
                if (!mDataProvider.waitingList().isEmpty()) {
                    logi("getWaiting")
                    return mDataProvider.waitingList().removeAt(0)
                }
                return downloadItem
            }
        }

    fun release() {
        LogUtils.i(TAG, "release")
        val executeList = mDataProvider.executeList()
        // Each executing URL is paused before the downloader and provider are released.
        for (url in executeList.keys) {
            mDownloader.pause(url)
        }
        mDownloader.release()
        mDataProvider.release()
    }

    fun addEntity(data: DownloadEntity?) {
        if (data == null) {
            return
        }
        val url = data.url
        if (mDataProvider.getEntity(url) == null) {
            // Entities with no path that are not marked absolute get the relative "download"
            // folder. Adding happens only when the provider has no entity for the URL, so the
            // first entity for a URL is kept.
            if (data.path == null && !data.absolutePath) {
                data.path = "download"
            }
            mDataProvider.addEntity(data)
        }
    }

    fun isExcuting(url: String?): Boolean {
        return mDataProvider.executing[url] != null
    }

    fun addTask(data: DownloadEntity?, listener: YDDownloadListener?): DownloadItem? {
        if (data == null) {
            return null
        }
        logi("addTask; $data");
        // Only a URL that is not executing but already known to the provider is resumed from the
        // pausing or waiting lists; if resume finds nothing, a fresh pooled item is built below.
        if (!mDataProvider.executing.containsKey(data.url)) {
            if (mDataProvider.isAdded(data.url)) {
                val bean = resume(data.url, listener)
                if (bean != null) {
                    return bean
                }
            }
        }
        val bean = mBeanPool.getInstance()
        bean.data = data
        // A null listener leaves whatever listener the pooled item already holds.
        if (listener != null) {
            bean.listener = listener
        }
        try {
            addEntity(data)

            val file = mDownloader.getFile(data.url, data.proxy)
            // An already downloaded file is reported through onFinish directly and never reaches
            // tryExecute, so no dispatcher is created for it.
            if (file.exists()) {
                listener?.onFinish(data.url, file)
                return bean
            }
        } catch (e: Exception) {
            // A failure from addEntity or getFile goes to the listener as onError, and the item is
            // returned without being queued.
            loge("addTask: " + data.url, e)
            listener?.onError(data.url, e.message)
            return bean
        }
        tryExecute(bean)
        return bean
    }

    fun removeTask(data: DownloadEntity?) {
        if (data == null) {
            return
        }
        val url = data.url
        val dispatcher = mDataProvider.getListenerDispatcher(url)
        dispatcher?.remove(data)
        // The transfer is paused only when the last item for the URL is removed, so other callers
        // on the same URL keep downloading.
        if (dispatcher != null && dispatcher.isEmpty()) {
            pause(data.url)
        }
    }

    fun exist(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            mDataProvider.isAdded(url)
        }
    }

    @Synchronized
    fun pause(url: String?) {
        if (url == null) {
            return
        }
        mDownloader.pause(url)
    }

    @Synchronized
    fun cancel(url: String?, backUpListener: YDDownloadListener?, proxy: Boolean = false) {
        if (url == null) {
            return
        }
        val bean = mDataProvider.getEntity(url)
        if (bean != null) {
            logi("cancel: $bean")

            // Deletes the first existing one of the finished file, the in-progress download file
            // and the cache file, in that order, before the downloader cancels.
            var file: File = mDownloader.getFile(url, proxy)
            if (file.exists()) {
                Utils.deleteMultiFiles(file)
            } else {
                file = mDownloader.getDownloadFile(url, proxy)
                if (file.exists()) {
                    Utils.deleteMultiFiles(file)
                } else {
                    file = mDownloader.getCacheFile(url, proxy)
                    if (file.exists()) {
                        file = mDownloader.getCacheFile(url, proxy)
                        Utils.deleteMultiFiles(file)
                    }
                }
            }

            // Nothing happens for a URL whose entity the provider does not know.
            mDownloader.cancel(url, backUpListener)
        }
    }

    @Synchronized
    internal fun resume(url: String?, listener: YDDownloadListener?): DownloadItem? {
        if (url == null) {
            return null
        }
        synchronized(GLOBAL_LOCK) {
            // search in pause list
            val iterator = mDataProvider.pausingList().iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if (bean.data?.url == url) {
                    logi("resume: $bean")
                    iterator.remove()
                    bean.listener = listener
                    tryExecute(bean)
                    return bean
                }
            }

            // search in waiting list
            val iterator1 = mDataProvider.waitingList().iterator()
            while (iterator1.hasNext()) {
                val bean = iterator1.next()
                if (bean.data?.url == url) {
                    logi("resume: $bean")
                    iterator1.remove()
                    bean.listener = listener
                    tryExecute(bean)
                    return bean
                }
            }
            // not found
            return null
        }
    }

    fun getFile(url: String?, proxy: Boolean): File? {
        // A null url is passed on as an empty string.
        return mDownloader.getFile(url ?: "", proxy)
    }

    fun getFileWithProxyUrl(proxyUrl: String): File? {
        val entity = mDataProvider.getEntityByProxyUrl(proxyUrl)
        return if (entity != null) {
            mDownloader.getFile(entity.url ?: "", entity.proxy)
        } else null
    }

    fun getTempFileWithUrl(url: String): File? {
        val entity = mDataProvider.getEntity(url)
        if (entity != null) {
            val cacheFile = mDownloader.getCacheFile(entity.url ?: "", entity.proxy)
            // The cache file is preferred; otherwise the download file is returned whether or not
            // it exists.
            return if (cacheFile.exists()) {
                cacheFile
            } else mDownloader.getDownloadFile(entity.url ?: "", entity.proxy)
        }
        return null
    }

    fun getTempFileWithProxyUrl(proxyUrl: String): File? {
        val entity = mDataProvider.getEntityByProxyUrl(proxyUrl)
        if (entity != null) {
            val cacheFile = mDownloader.getCacheFile(entity.url ?: "", entity.proxy)
            return if (cacheFile.exists()) {
                cacheFile
            } else mDownloader.getDownloadFile(entity.url ?: "", entity.proxy)
        }
        return null
    }

    fun clearCache(): Boolean {
        return mDownloader.clearCache()
    }

    fun getProxyUrl(url: String?): String {
        return if (url == null) "" else mDownloader.getProxyUrl(url)
    }

    fun isCached(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val proxy: HttpProxyCacheServer? = mDownloader.proxy
        // False for an empty url or when the downloader has no proxy server.
        return !(TextUtils.isEmpty(url) || proxy == null) && proxy.isCached(url)
    }

    fun isCached(url: String?, size: Long?): Boolean {
        if (url == null) {
            return false
        }
        // A null size is checked as 0.
        var sizeReal: Long = 0
        if (size != null) {
            sizeReal = size
        }
        val proxy: HttpProxyCacheServer? = mDownloader.proxy
        return !(TextUtils.isEmpty(url) || proxy == null) && proxy.isCached(url, sizeReal)
    }

    @Synchronized
    internal fun freeItem(bean: DownloadItem?) {
        if (bean != null) {
            mBeanPool.freeInstance(bean)
        }
    }

    @Synchronized
    internal fun addWaiting(bean: DownloadItem?): Boolean {
        return addWaiting(bean, 0)
    }

    @Synchronized
    private fun addWaiting(bean: DownloadItem?, index: Int): Boolean {
        var index = index
        synchronized(GLOBAL_LOCK) {
            if (bean == null) {
                return false
            }
            // A negative cacheSize rejects every item from the waiting list.
            if (mDataProvider.cacheSize() < 0) {
                return false
            }

            val list = mDataProvider.waitingList()
            // The index is clamped into 0..size; for example, index 7 with 3 items waiting becomes
            // 3.
            if (index < 0) {
                index = 0
            } else if (index > mDataProvider.waitingList().size) {
                index = list.size
            }
            logi("addWaiting; $bean")
            // if in waiting list, move it to the index
            var target: DownloadItem? = null
            for (item in list) {
                if (item == bean) {
                    target = item
                    break
                }
            }

            // An item already queued is moved rather than duplicated. After its removal the list
            // is one shorter, so an index past the end is pulled back: with 3 items and index 3,
            // the list shrinks to 2 and the index becomes 2.
            if (target != null) {
                list.remove(target)
                // if index is last index in old list, move index-1
                if (index > list.size) {
                    index--
                }
                list.add(index, target)
                return true
            }
            list.add(index, bean)
            // if not in list, make sure not to keep more than cacheSize beans waiting
            if (list.size > mDataProvider.cacheSize()) {
                list.removeAt(list.size - 1)
            }
            return true
        }
    }

    @Synchronized
    private fun tryExecute(bean: DownloadItem?) {
        if (bean != null) {
            logi("tryExecute; $bean")
        }
        // When no slot is free or the url is null, the item is queued instead; addWaiting may
        // still reject or trim it.
        if (!executeTask(bean)) {
            addWaiting(bean)
        }
    }

    @Synchronized
    private fun executeTask(bean: DownloadItem?): Boolean {
        synchronized(GLOBAL_LOCK) {
            val url = bean?.data?.url
            if (url != null) {
                // if that url is in executing list, add to that dispatcher
                if (mDataProvider.executing.containsKey(url)) {
                    val listenerDispatcher = mDataProvider.getListenerDispatcher(url)
                    listenerDispatcher?.addBean(bean)
                    return true
                }
                // if haven't reach max execute num, execute
                if (mDataProvider.executeList().size < mDataProvider.executeSize()) {
                    logi("executeTask; $bean")
                    LogUtils.i(TAG, "put bean")
                    mDataProvider.setListenerDispatcher(url, YDDownloadListenerDispatcher(url, bean))
                    mDataProvider.executing[url] = bean
                    mDownloader.start(url)
                    logi("executeTask; Success")
                    return true
                }
            }
        }
        logi("executeTask; Fail")
        return false
    }

    @Synchronized
    private fun addAllDBDataToPausing() {
        val data = getAllDownloadEntities()
        for (bean in data) {
            val item = mBeanPool.getInstance()
            item.data = bean
            mDataProvider.pausingList().add(item)
        }
    }

    @Synchronized
    internal fun executeWaitingTask() {
        logi("executeWaitingTask");
        // Tries to start the head of the waiting list; with an empty list executeTask fails and
        // addWaiting rejects the null item.
        tryExecute(waiting)
    }

    private fun logi(info: String) {
        LogUtils.i(TAG, info)
    }

    private fun loge(info: String, t: Throwable) {
        LogUtils.e(TAG, info, t)
    }

    companion object {
        private val TAG = YDDownloadManager::class.java.simpleName

        /**
         * Monitor taken inside the instance lock for all changes to the waiting, pausing and
         * executing state.
         */
        private const val GLOBAL_LOCK = "global_lock"

        /**
         * Stores the application that dispatcher reports use; reports are skipped while it is
         * null.
         */
        fun init(application: Application) {
            YDDownloadApplication.application = application
        }

        /**
         * Built once under synchronization on first access, which also loads every database entity
         * into the pausing list.
         */
        val instance: YDDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { YDDownloadManager() }
    }
}
