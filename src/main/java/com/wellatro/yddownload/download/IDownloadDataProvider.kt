/*
 * Defines the shared store that the download code uses, keyed by source URL. It holds listener
 * dispatchers, download handlers, queued tasks and entities, plus the waiting, pausing and
 * executing collections. SingleDownloader registers a handler and a task per URL before submitting
 * work, then looks them up by URL to pause or cancel. VideoCacheFiles reads allList to find cached
 * files.
 */
package com.wellatro.yddownload.download

import com.wellatro.yddownload.data.DownloadEntity
import com.wellatro.yddownload.data.DownloadItem

interface IDownloadDataProvider {

    fun getListenerDispatcher(url: String): YDDownloadListenerDispatcher?

    fun setListenerDispatcher(url: String, dispatcher: YDDownloadListenerDispatcher)

    fun getDownloadHandler(url: String): DownloadHandler?

    fun putDownloadHandler(url: String, handler: DownloadHandler)

    fun removeDownloadHandler(url: String)

    fun putDownloadTask(url: String, task: DownloadTask)

    fun removeDownloadTask(url: String)

    fun getDownloadTask(url: String): DownloadTask?

    fun isAdded(url: String): Boolean

    fun addEntity(entity: DownloadEntity)

    fun getEntity(url: String): DownloadEntity?

    fun getEntityByProxyUrl(proxyUrl: String): DownloadEntity?

    fun removeItem(bean: DownloadEntity)

    fun remove(url: String)

    fun finish(entity: DownloadEntity): Boolean

    fun pause(entity: DownloadEntity): Boolean

    /**
     * validate defaults to 0L, so callers can supply only url and proxy by naming the proxy
     * argument.
     */
    fun getFile(url: String, validate: Long = 0L, proxy: Boolean): String

    fun allList(): List<DownloadEntity>

    /**
     * Each property getter below just calls its matching function, so an implementation only
     * supplies the functions.
     */
    val allList: List<DownloadEntity>
        get() = allList()

    fun waitingList(): MutableList<DownloadItem>

    val waiting: MutableList<DownloadItem>
        get() = waitingList()

    fun pausingList(): MutableList<DownloadItem>

    val pausing: MutableList<DownloadItem>
        get() = pausingList()

    fun executeList(): MutableMap<String, DownloadItem>

    val executing: MutableMap<String, DownloadItem>
        get() = executeList()

    fun executeSize(): Int

    val executeSize: Int
        get() = executeSize()

    fun cacheSize(): Int

    val cacheSize: Int
        get() = cacheSize()


    fun release()

    companion object {

        const val DOWNLOAD_DIRECTORY = "download"

        const val VALID_TIME = "YDValidTimeLocalUse"

        const val MAX_EXTENSION_LENGTH = 4

        const val LOCK = "global_lock"
    }
}
