/*
 * Fans out download lifecycle callbacks for one URL to every DownloadItem registered for it,
 * calling each item's listener in list order. It also logs start, pause, success and failure
 * events through ReportProxy whenever an application is set. The list starts with the item passed
 * to the constructor; addBean appends only items whose data URL matches, and remove drops the
 * first item whose data equals the given entity. Callbacks and list changes are synchronized on
 * the dispatcher, and isEmpty lets callers tell when no item is left.
 */
package com.wellatro.yddownload.download

import com.wellatro.report.ReportProxy
import com.wellatro.yddownload.data.DownloadEntity
import com.wellatro.yddownload.data.DownloadItem
import java.io.File
import java.util.LinkedList

class YDDownloadListenerDispatcher(private val url: String, bean: DownloadItem) : YDDownloadListener {

    /**
     * Items sharing this URL, in insertion order; the first one alone decides the report suffix
     * chosen in extension.
     */
    private val beanList = LinkedList<DownloadItem>()

    init {
        beanList.add(bean)
    }

    @Synchronized
    override fun onStart(url: String, currentSize: Long, totalSize: Long, progress: Float) {
        for (bean in beanList) {
            bean.listener?.onStart(url, currentSize, totalSize, progress)
        }
        report("start")
    }

    @Synchronized
    override fun onProgress(url: String, currentSize: Long, totalSize: Long, progress: Float) {
        for (bean in beanList) {
            bean.listener?.onProgress(url, currentSize, totalSize, progress)
        }
    }

    @Synchronized
    override fun onPause(url: String) {
        for (bean in beanList) {
            bean.listener?.onPause(url)
        }
        report("pause")
    }

    @Synchronized
    override fun onResume(url: String, currentSize: Long, totalSize: Long, progress: Float) {
        for (bean in beanList) {
            bean.listener?.onResume(url, currentSize, totalSize, progress)
        }
    }

    @Synchronized
    override fun onCancel(url: String) {
        for (bean in beanList) {
            bean.listener?.onCancel(url)
        }
    }

    @Synchronized
    override fun onFinish(url: String, file: File) {
        for (bean in beanList) {
            bean.listener?.onFinish(url, file)
        }
        report("success")
    }

    @Synchronized
    override fun onError(url: String, error: String?) {
        for (bean in beanList) {
            bean.listener?.onError(url, error)
        }
        // Errors produce two events: the generic "failed" action and a separate event carrying the
        // message. For example, a 120-character error is sent as its first 50 characters, and a
        // null error is passed on as null.
        report("failed")
        YDDownloadApplication.application?.also { application ->
            // report at most the first 50 characters of the error
            val message = if (error != null && error.length > 50) error.substring(0, 50) else error
            ReportProxy.logEvent(YDDownloadApplication.application, "download_kit_failed", message)
        }
    }

    @Synchronized
    fun addBean(bean: DownloadItem) {
        // Items with null data or a different URL are silently ignored, so one dispatcher never
        // mixes URLs.
        if (url == bean.data?.url) {
            beanList.add(bean)
        }
    }

    fun getBean(entity: DownloadEntity): DownloadItem? {
        for (item in beanList) {
            if (entity == item.data) {
                return item
            }
        }
        return null
    }

    @Synchronized
    fun remove(entity: DownloadEntity) {
        for (item in beanList) {
            if (entity == item.data) {
                // Returning right after the removal stops iterating a list that was just modified,
                // and only the first match goes when duplicates exist.
                beanList.remove(item)
                return
            }
        }
    }

    fun contains(entity: DownloadEntity): Boolean {
        for (item in beanList) {
            if (entity == item.data) {
                return true
            }
        }
        return false
    }

    fun isEmpty(): Boolean {
        return beanList.isEmpty()
    }

    private fun report(action: String) {
        YDDownloadApplication.application?.also { application ->
            val extra = extension()
            // For example, "start" becomes "start_cache" when the first item's data is marked as
            // cache, otherwise "start_download".
            val realAction = "$action$extra"
            ReportProxy.logEvent(YDDownloadApplication.application, "download_kit", realAction)
        }
    }

    private fun extension(): String {
        if (beanList.isNotEmpty()) {
            val o = beanList[0]
            if (isCache(o)) {
                return "_cache"
            }
        }

        // An empty list or null data falls back to "_download".
        return "_download"
    }

    private fun isCache(bean: DownloadItem): Boolean {
        return bean.data?.isCache ?: false
    }
}
