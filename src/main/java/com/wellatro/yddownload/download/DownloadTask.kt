/*
 * Runs one download on a worker thread and reports its progress to a Handler using
 * DownloadHandler's message codes. run first decides whether a fetch is needed at all. It then
 * picks the proxy or direct URL and requests from a byte offset. It streams 4 KiB chunks, posting
 * PROGRESS for each and appending to a local FileCache when one was opened. pause and cancel only
 * set volatile flags that the loop checks after each chunk, and the run ends by posting FINISH,
 * PAUSE, CANCEL or ERROR.
 */
package com.wellatro.yddownload.download

import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.danikula.videocache.Cache
import com.danikula.videocache.Config
import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.file.FileCache
import com.windywolf.jayray.yddownloadmanager.BuildConfig
import com.wellatro.news.util.LogUtils
import com.wellatro.yddownload.OkHttpManager
import com.wellatro.yddownload.Utils.Utils
import com.wellatro.yddownload.data.DownloadEntity
import okhttp3.Response
import java.io.InputStream

class DownloadTask(private val data: DownloadEntity,
                   private val handler: Handler,
                   private val proxy: HttpProxyCacheServer?) : Runnable {
    @Volatile
    private var isPause = false
    @Volatile
    private var isCancel = false
    /**
     * Byte cap from the entity; once the bytes of this run pass it, the loop stops and FINISH
     * carries arg1 = 1.
     */
    private val maxSize: Long

    init {
        this.maxSize = data.getMaxLength()
    }

    override fun run() {
        var cache: Cache? = null
        var response: Response? = null
        var inputStream: InputStream? = null
        try {
            // A null proxy counts as not alive.
            val alive = proxy?.isAlive()?:false
            val noProxy = !alive
            val url = data.getUrl()?:run {
                onError("url is empty!")
                return
            }
            val proxyUrl = data.getProxyUrl()
            // Nothing is fetched when the proxy already caches the URL or the proxy URL is missing
            // or not http. FINISH with arg1 0 is posted instead, so the handler looks up the
            // finished file.
            if (proxy?.isCached(url) == true || (proxyUrl == null || !proxyUrl.startsWith("http"))) {
                onFinish(false)
                return
            }
            val config: Config? = proxy?.getConfig()

            // A FileCache is opened only when data will not flow through a live proxy; its paths
            // come from the proxy's Config, so a missing config ends the run with ERROR.
            if (noProxy || !data.getProxy()) {
                if (config == null) {
                    onError("download config is not set")
                    return
                }
                cache = FileCache(
                        config.generateFile(url, false),
                        config.generateTemplateFile(url, false),
                        config.diskUsage)
            }

            LogUtils.i(TAG, "start downloading: $url\n proxy: $proxyUrl\tmaxSize: $maxSize")

            // A resume means the temp file for the chosen mode exists and is non-empty; with no
            // config it is always a fresh start.
            val isResume: Boolean =  config?.generateTemplateFile(url, data.getProxy())?.run {
                exists() && length() > 0
            }?:false

            // With a live proxy, the request continues from the bytes already cached (0 when no
            // cache was opened); otherwise the cache is dropped and the download starts at 0. With
            // 10000 cached bytes and a live proxy, the request starts at 10000.
            val offset: Long = if (alive) cache?.available()?:0L else {
                cache?.drop()
                0L
            }
            // The proxy URL is used only when the proxy is alive and the entity asks for proxying.
            val requestUrl = if (alive && data.getProxy()) proxyUrl else url

            response = OkHttpManager.initRequest(requestUrl!!, offset)
            val buffer = ByteArray(BUFFER_SIZE)

            if (response!!.isSuccessful) {
                val fileLength = if (response.body() != null) response!!.body()!!.contentLength() else -1L
                var currentLength = 0L

                // A resume reports offset as the current length; a fresh start reports 0.
                if (isResume)
                    onResume(offset, fileLength)
                else
                    onStart(currentLength, fileLength)
                inputStream = response.body()!!.byteStream()
                var len = 0
                var cancelled = false
                while(inputStream!!.read(buffer).also { len = it } != -1) {
                    onProgress(len)
                    // The chunk is posted and cached before the cancel check, so the last chunk
                    // read is still counted and stored.
                    cache?.append(buffer, len)
                    if (isCancel) {
                        handler.sendEmptyMessage(DownloadHandler.CANCEL)
                        cancelled = true
                        break
                    }
                    // Counts only this response's bytes, not the offset, so maxSize limits what
                    // one run fetches.
                    currentLength += len
                    if (isPause) {
                        LogUtils.i(TAG, "download pause url: $url")
                        onPause()
                        break
                    } else if (currentLength > maxSize) {
                        break
                    }
                }

                // The cache is marked complete only when its size equals offset plus body length;
                // offset 10000 with a 5000-byte body needs 15000.
                cache?.complete(cache.available() == offset + fileLength)
                // FINISH follows a normal end or the max-length stop; after a pause it follows
                // only if the cache ended up complete.
                if (!cancelled && (!isPause || currentLength > maxSize)) {
                    onFinish(currentLength > maxSize)
                } else if (!cancelled && cache?.isCompleted == true) {
                    onFinish(currentLength > maxSize)
                }
            } else {
                onError(response.toString())
            }
        } catch (e: Exception) {
            LogUtils.printStackTrace(e)
            onError(e.toString())
        } finally {
            // Stream, response and cache are closed however the run ended, including by exception.
            Utils.close(inputStream)
            response?.body()?.run {
               Utils.close(response)
            }
            cache?.run {
                cache.close()
            }
        }
    }

    private fun onStart(currentLength: Long, totalLength: Long) {
        val message = Message.obtain()
        message.what = DownloadHandler.START
        val bundle = Bundle()
        // Lengths are narrowed to Int for the bundle, to match DownloadHandler's getInt reads.
        bundle.putInt(DownloadHandler.TOTAL_LENGTH, totalLength.toInt())
        bundle.putInt(DownloadHandler.CURRENT_LENGTH, currentLength.toInt())
        message.data = bundle
        handler.sendMessage(message)
    }

    private fun onResume(currentLength: Long, totalLength: Long) {
        val message = handler.obtainMessage(DownloadHandler.RESUME)
        val bundle = Bundle()
        bundle.putInt(DownloadHandler.TOTAL_LENGTH, totalLength.toInt())
        bundle.putInt(DownloadHandler.CURRENT_LENGTH, currentLength.toInt())
        message.data = bundle
        handler.sendMessage(message)
    }

    private fun onProgress(length: Int) {
        val message = Message.obtain()
        message.what = DownloadHandler.PROGRESS
        // The chunk's byte count, which DownloadHandler adds to its running total.
        message.arg1 = length
        handler.sendMessage(message)
    }

    private fun onError(msg: String) {
        val message = Message.obtain()
        message.what = DownloadHandler.ERROR
        message.obj = msg
        handler.sendMessage(message)
    }

    private fun onPause() {
        val message = Message.obtain(handler, DownloadHandler.PAUSE)
        handler.sendMessage(message)
    }

    private fun onFinish(cache: Boolean) {
        val message = Message.obtain(handler, DownloadHandler.FINISH)
        // 1 tells DownloadHandler to prefer the temp file.
        message.arg1 = if (cache) 1 else 0
        handler.sendMessage(message)
    }

    /**
     * The flag is read only inside the read loop, after a read returns; the loop then posts PAUSE.
     */
    fun pause() {
        log("pause")
        isPause = true
    }

    /**
     * The loop posts CANCEL itself when it sees this flag after the next chunk.
     */
    fun cancel() {
        log("cancel")
        isCancel = true
    }

    private fun log(info: String) {
        // Logs only in debug builds.
        if (BuildConfig.DEBUG) {
            LogUtils.i(TAG, info)
        }
    }

    companion object {

        private val TAG = DownloadTask::class.java.simpleName
        /**
         * Upper bound on each read, and so on each PROGRESS step.
         */
        private const val BUFFER_SIZE = 4 * 1024
    }
}
