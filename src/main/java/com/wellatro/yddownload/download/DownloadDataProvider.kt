/*
 * Keeps the in-memory state of a download manager: every known DownloadEntity, mirrored to the
 * database through DBHelper, plus per-url queues of waiting, running and paused items and per-url
 * tasks, handlers and listener dispatchers. Lifecycle calls (pause, finish, remove) persist or
 * delete the entity, then strip the url from the runtime maps and queues. getFile turns a url into
 * a local file name. It registers a cache entity first if none exists, then builds the name from
 * the entity's name or else from an MD5 of the url. Every public method that touches shared state
 * locks on the same string literal, so those calls run one at a time.
 */
package com.wellatro.yddownload.download

import android.net.Uri
import android.text.TextUtils

import com.danikula.videocache.ProxyCacheUtils
import com.wellatro.yddownload.data.DBHelper
import com.wellatro.yddownload.data.DownloadEntity
import com.wellatro.yddownload.data.DownloadItem

import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList

class DownloadDataProvider(maxSize: Int, lineSize: Int) : IDownloadDataProvider {

    /**
     * Items queued to start, matched by their data url when removed.
     */
    private val mWaiting: MutableList<DownloadItem> = Collections.synchronizedList(LinkedList<DownloadItem>())
    /**
     * Running items keyed by download url.
     */
    private val mExecute: MutableMap<String, DownloadItem> = Collections.synchronizedMap(HashMap<String, DownloadItem>(maxSize))
    private val mPausing: MutableList<DownloadItem> = Collections.synchronizedList(LinkedList<DownloadItem>())
    /**
     * Falls back to 3 for zero or negative input, e.g. maxSize 0 gives 3.
     */
    private val mExecuteSize = if (maxSize > 0) maxSize else 3
    /**
     * Unlike mExecuteSize, 0 is kept; only a negative lineSize falls back to 10.
     */
    private val mCacheSize = if (lineSize >= 0) lineSize else 10

    /**
     * Every known entity, filled from the database on first access and kept in step with DB writes
     * in addEntity, remove and removeItem.
     */
    private val mAllTasks: MutableList<DownloadEntity> = Collections.synchronizedList(ArrayList<DownloadEntity>())

    /** * 存放所有任务 */
    private val mTasks: MutableMap<String, DownloadTask> = Collections.synchronizedMap(HashMap<String, DownloadTask>(maxSize))

    /** * 下载处理类集合 */
    private val mHandlers: MutableMap<String, DownloadHandler> = Collections.synchronizedMap(HashMap<String, DownloadHandler>(maxSize))

    /** * 下载监听集合 */
    private val mListenerDispatcher: MutableMap<String, YDDownloadListenerDispatcher> = Collections.synchronizedMap(HashMap<String, YDDownloadListenerDispatcher>(maxSize))


    /**
     * Loads from the database only while the list is empty, so an empty table is queried again on
     * each call; returns the live synchronized list, not a copy.
     */
    override fun allList(): MutableList<DownloadEntity> {
        synchronized("global_lock") {
            if (mAllTasks.isEmpty()) {
                mAllTasks.addAll(DBHelper.loadAll())
            }
            return mAllTasks
        }
    }

    /**
     * Linear scan comparing urls exactly; an empty url is never reported as added.
     */
    override fun isAdded(url: String): Boolean {
        synchronized("global_lock") {
            if (TextUtils.isEmpty(url)) return false
            allList.forEach {
                if (url == it.url) {
                    return true
                }
            }
            return false
        }
    }

    override fun executeList(): MutableMap<String, DownloadItem> {
        return mExecute
    }

    override fun waitingList(): MutableList<DownloadItem> {
        return mWaiting
    }

    override fun pausingList(): MutableList<DownloadItem> {
        return mPausing
    }

    /**
     * Persists the entity before any check, so its state is saved even when the call returns false
     * for a null url or a url that is not executing. On success the item moves from the executing
     * map to the pausing list and its dispatcher, handler and task are dropped, so a later restart
     * needs new ones.
     */
    override fun pause(entity: DownloadEntity): Boolean {
        synchronized("global_lock") {
            DBHelper.insertOrReplace(entity)
            val url = entity.url ?: return false
            if (!executing.containsKey(url)) {
                return false
            }
            val bean = executing[url]
            if (bean != null) mPausing.add(bean)
            executeList().remove(url)
            if (mListenerDispatcher.containsKey(url)) mListenerDispatcher.remove(url)
            removeDownloadHandler(url)
            removeDownloadTask(url)
        }

        return true
    }

    /**
     * Persists the entity first, then returns false unless the url is executing. Past that check
     * it drops the url's dispatcher, task and handler and returns true on every path, removing the
     * url from whichever queue holds it.
     */
    override fun finish(entity: DownloadEntity): Boolean {
        synchronized("global_lock") {
            DBHelper.insertOrReplace(entity)
            val url = entity.url ?: return false
            if (!executing.containsKey(url)) {
                return false
            }
            if (mListenerDispatcher.containsKey(url)) mListenerDispatcher.remove(url)
            removeDownloadTask(url)
            removeDownloadHandler(url)
            if (!executing.containsKey(url)) {
                for (bean in waiting) {
                    if (url == bean?.data?.url) {
                        waiting.remove(bean)
                        return true
                    }
                }
                for (bean in pausing) {
                    if (url == bean?.data?.url) {
                        pausing.remove(bean)
                        return true
                    }
                }
                return true
            } else {
                executing.remove(url)
            }
            return true
        }

    }

    override fun getFile(url: String, validateDefault: Long, proxy: Boolean): String {
        synchronized("global_lock") {
            var entity = getEntity(url)
            if (entity == null) {
                entity = DownloadEntityBuilder().setPath("download").setIsCache(true).setUrl(url).setUseProxy(proxy)
                        .setValidate(validateDefault).build()
                addEntity(entity)
            }
            val file = generateByEntity(entity)
            return if (file != null) {
                file
            } else {
                generateByUrl(url, entity.validate)
            }
        }

    }

    /**
     * Returns the first entity with an exactly equal url, or null.
     */
    override fun getEntity(url: String): DownloadEntity? {
        synchronized("global_lock") {
            allList.forEach {
                if (url == it.url) {
                    return it
                }
            }
        }
        return null
    }

    override fun getEntityByProxyUrl(proxyUrl: String): DownloadEntity? {
        synchronized("global_lock") {
            allList.forEach {
                if (proxyUrl == it.proxyUrl) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Appends to the in-memory list with no duplicate check; the database write replaces any row
     * with the same key.
     */
    override fun addEntity(entity: DownloadEntity) {
        synchronized("global_lock") {
            mAllTasks.add(entity)
            DBHelper.insertOrReplace(entity)
        }

    }

    override fun getListenerDispatcher(url: String): YDDownloadListenerDispatcher? {
        synchronized("global_lock") {
            return mListenerDispatcher[url]
        }
    }

    override fun setListenerDispatcher(url: String, dispatcher: YDDownloadListenerDispatcher) {
        synchronized("global_lock") {
            mListenerDispatcher[url] = dispatcher
        }
    }

    /**
     * Deletes the entity from memory and from the database by url key and drops its dispatcher,
     * task and handler. It then removes the url from executing if running, otherwise from the
     * first matching waiting item or, failing that, the first matching pausing item.
     */
    override fun remove(url: String) {
        synchronized("global_lock") {
            val entity = getEntity(url)
            if (entity != null) {
                mAllTasks.remove(entity)
                DBHelper.deleteByKey(url)
            }
            if (mListenerDispatcher.containsKey(url)) mListenerDispatcher.remove(url)
            removeDownloadTask(url)
            removeDownloadHandler(url)
            if (!executing.containsKey(url)) {
                for (bean in waiting) {
                    if (url == bean?.data?.url) {
                        waiting.remove(bean)
                        return
                    }
                }
                for (bean in pausing) {
                    if (url == bean?.data?.url) {
                        pausing.remove(bean)
                        return
                    }
                }
            } else {
                executing.remove(url)
            }
        }
    }

    override fun executeSize(): Int {
        return mExecuteSize
    }

    override fun cacheSize(): Int {
        return mCacheSize
    }

    override fun getDownloadTask(url: String): DownloadTask? {
        synchronized("global_lock") {
            return mTasks[url]
        }
    }

    override fun putDownloadTask(url: String, task: DownloadTask) {
        synchronized("global_lock") {
            mTasks[url] = task
        }
    }

    override fun removeDownloadTask(url: String) {
        synchronized("global_lock") {
            if (mTasks.containsKey(url)) mTasks.remove(url)
        }
    }

    override fun getDownloadHandler(url: String): DownloadHandler? {
        synchronized("global_lock") {
            return mHandlers[url]
        }
    }

    override fun putDownloadHandler(url: String, handler: DownloadHandler) {
        synchronized("global_lock") { mHandlers[url] = handler }
    }

    override fun removeDownloadHandler(url: String) {
        synchronized("global_lock") {
            if (mHandlers.containsKey(url)) mHandlers.remove(url)
        }
    }

    /**
     * Unlike remove, leaves queues, tasks and handlers untouched; it only detaches the entity from
     * its dispatcher, the entity list and the database.
     */
    override fun removeItem(bean: DownloadEntity) {
        synchronized("global_lock") {
            val dispatcher = mListenerDispatcher[bean.url]
            dispatcher?.remove(bean)
            mAllTasks.remove(bean)
            bean.url?.let { DBHelper.deleteByKey(it) }
        }

    }

    /**
     * Clears runtime state only: mAllTasks and the database keep every entity, so allList still
     * returns them afterwards.
     */
    override fun release() {
        synchronized("global_lock") {
            mExecute.clear()
            mWaiting.clear()
            mPausing.clear()
            mTasks.clear()
            mHandlers.clear()
            mListenerDispatcher.clear()
        }
    }


    /**
     * Returns null when there is no entity or no name, letting getFile fall back to generateByUrl.
     * Path and name are joined and doubled slashes collapsed. An absolutePath entity uses that as
     * is; otherwise the url's extension and a _validate suffix are added, e.g. path download, name
     * a, validate 0 and url .../x.mp4 give download/a.mp4.
     */
    private fun generateByEntity(entity: DownloadEntity?): String? {
        if (entity == null) {
            return null
        }
        if (TextUtils.isEmpty(entity.name)) {
            return null
        }
        val url = entity.url
        val file: String = if (entity.path == null) {
            entity.name.replace("//", "/")
        } else {
            if (entity.name != null) (entity.path + "/" + entity.name).replace("//", "/") else entity.path.replace("//", "/")
        }

        val urlExtension = getExtension(url)
        if (entity.absolutePath) {
            return file
        } else {
            // The non-null assertion throws if the entity has no validate value.
            val validate = entity.validate!!
            val validateText = if (validate > 0) "_$validate" else ""
            val fileName = if (TextUtils.isEmpty(urlExtension)) "$file$validateText" else "$file$validateText.$urlExtension"
            return fileName
        }

    }

    /**
     * Names the file by the MD5 of the url plus _validate when validate is positive, placed under
     * the entity's path as a directory when one is set.
     */
    private fun generateByUrl(rUrl: String, validate: Long): String {
        var url = rUrl
        val uri = Uri.parse(url)
        var validateText = "";
        if (validate > 0) {
            validateText = "_$validate"
        }
        if (!uri.isOpaque && uri.queryParameterNames.contains("YDValidTimeLocalUse")) {
            validateText = "_" + uri.getQueryParameter("YDValidTimeLocalUse")!!
            url = Uri.Builder().scheme(uri.scheme).authority(uri.authority).path(uri.path).toString()
        }

        val urlExtension = getExtension(url)
        // Looked up by the original url, including any query.
        val entity = getEntity(rUrl)
        val fileName = entity?.path
        val md5 = ProxyCacheUtils.computeMD5(url) + validateText
        return if (TextUtils.isEmpty(fileName)) {
            if (TextUtils.isEmpty(urlExtension)) md5 else "$md5.$urlExtension"
        } else {
            val sb = StringBuilder()
            sb.append(fileName)
            sb.append('/')
            sb.append(md5)
            if (!TextUtils.isEmpty(urlExtension)) {
                sb.append('.')
                sb.append(urlExtension)
            }

            sb.toString()
        }
    }

    /**
     * java.net.URL throws MalformedURLException for a url it cannot parse, and that exception
     * propagates out of getFile.
     */
    private fun getExtension(url: String): String {
        var extension : String
        val uri : URL = URL(url)

        uri.apply {
            val uriPath : String = path
            /** * 返回字符串中某个字符最后一次出现的位置。 */
            val dotPos = uriPath.lastIndexOf('.')
            val slashPos = uriPath.lastIndexOf('/')
            // Takes the text after the last dot only when that dot follows the last slash and
            // leaves at most four characters. For example, /a/v.mp4 (length 8, dot at 4) gives
            // mp4, while /f.abcde (length 8, dot at 2) gives an empty string since 8 is not
            // greater than 8.
            val result = if (dotPos != -1 && dotPos > slashPos && dotPos + 2 + 4 > path.length) uriPath.substring(dotPos + 1) else ""
            extension = result
        }
        return extension
    }

}
