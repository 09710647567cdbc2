/*
 * Turns download status messages into listener callbacks, database writes and download-manager
 * slot bookkeeping, all on the main thread. A worker such as DownloadTask posts messages whose
 * what codes are the companion constants. handleMessage stores each code as currentState, takes
 * lengths from the bundle for START and RESUME, and adds arg1 for PROGRESS. FINISH, PAUSE and
 * ERROR hand the entity back to the data provider and, when it returns true, free the slot and run
 * the next waiting task. pause and cancel reach the task only after setDownloadTask has been
 * called, and they read currentState to decide whether to signal the task or post CANCEL directly.
 */
package com.wellatro.yddownload.download

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.danikula.videocache.HttpProxyCacheServerClients
import com.wellatro.news.util.LogUtils
import com.wellatro.yddownload.Utils.Utils
import com.wellatro.yddownload.data.DBHelper
import com.wellatro.yddownload.data.DownloadEntity
import java.io.File

class DownloadHandler(
    private val url: String,
    private val mDataProvider: IDownloadDataProvider,
    private val downloader: SingleDownloader,
    private val proxy: Boolean
) {
    @Volatile
    var currentState: Int = 0
        private set
    private var downloadTask: DownloadTask? = null
    private val downloadListener: YDDownloadListenerDispatcher? = mDataProvider.getListenerDispatcher(url)
    val downloadData: DownloadEntity? = mDataProvider.getEntity(url)
    private val manager: YDDownloadManager = YDDownloadManager.instance
    private var totalLength: Long = 0
    private var currentLength: Long = 0
    /**
     * Bound to the main looper, so every branch below runs on the UI thread whatever thread sent
     * the message.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Set before the when, so even codes with no branch overwrite the state that pause and
            // cancel compare against PROGRESS.
            currentState = msg.what
            var clients: HttpProxyCacheServerClients? = null
            try {
                // Looked up on every message; a failure is only logged and leaves clients null, so
                // the later shutdown calls are skipped.
                clients = downloader.proxy?.getClients(url)
            } catch (e: Exception) {
                LogUtils.e(TAG, "get Clients error", e)
            }

            when (currentState) {
                START -> {
                    log("START: $url")
                    val bundle = msg.data
                    // Lengths travel as Int in the bundle and are widened back to Long here.
                    totalLength = bundle.getInt(TOTAL_LENGTH).toLong()
                    currentLength = bundle.getInt(CURRENT_LENGTH).toLong()
                    // The entity gets its start time and is persisted before listeners hear of the
                    // start.
                    downloadData!!.setDate(System.currentTimeMillis())
                    DBHelper.insertOrReplace(downloadData)
                    downloadListener?.onStart(
                        url, currentLength, totalLength,
                        Utils.getPercentage(currentLength, totalLength)
                    )
                }
                PROGRESS -> {
                    // arg1 is the byte count of one read, so this keeps a running sum; START with
                    // 0 followed by three 4096-byte chunks gives 12288.
                    currentLength += msg.arg1.toLong()
                    downloadListener?.onProgress(
                        url, currentLength, totalLength,
                        Utils.getPercentage(currentLength, totalLength)
                    )
                }
                FINISH -> {
                    log("FINISH$url")
                    // arg1 == 1 means the task stopped after passing the entity's max length, so
                    // the temp file is preferred, with the final file as fallback when the temp
                    // file is absent.
                    val filePath: File? = if (msg.arg1 == 1) {
                        val file = manager.getTempFileWithUrl(url)
                        if (file == null || !file.exists()) {
                            manager.getFile(url, proxy)
                        } else file
                    } else {
                        manager.getFile(url, proxy)
                    }
                    // When neither file exists on disk, listeners get onError instead of onFinish.
                    if (filePath != null && filePath.exists()) {
                        downloadListener?.onFinish(url, filePath)
                    } else {
                        downloadListener?.onError(url, "file not exist")
                    }
                    if (mDataProvider.finish(downloadData!!)) {
                        clients?.shutdown()
                        manager.freeItem(downloadListener?.getBean(downloadData))
                        manager.executeWaitingTask()
                    }
                    log("download finish url: $url")
                }
                PAUSE -> {
                    log("PAUSE$url")
                    downloadListener?.onPause(url)
                    // onPause fires before the provider check, so listeners hear the pause even
                    // when the slot is kept.
                    if (mDataProvider.pause(downloadData!!)) {
                        clients?.shutdown()
                        manager.freeItem(downloadListener?.getBean(downloadData))
                        manager.executeWaitingTask()
                    }
                    log("download pause url: $url")
                }
                ERROR -> {
                    LogUtils.e(TAG, "ERROR $url")
                    downloadListener?.onError(url, msg.obj as String)
                    // ERROR shuts down clients, frees the slot and starts the next waiting task.
                    if (mDataProvider.pause(downloadData!!)) {
                        clients?.shutdown()
                        manager.freeItem(downloadListener?.getBean(downloadData))
                        manager.executeWaitingTask()
                    }
                }
                RESUME -> {
                    log("RESUME: $url")
                    val reuseData = msg.data
                    totalLength = reuseData.getInt(TOTAL_LENGTH).toLong()
                    currentLength = reuseData.getInt(CURRENT_LENGTH).toLong()
                    downloadListener?.onResume(
                        url, currentLength, totalLength,
                        Utils.getPercentage(currentLength, totalLength)
                    )
                }
                CANCEL -> {
                    log("CANCEL$url")
                    // Resets the count and removes the entity from the provider; this branch does
                    // not call freeItem or executeWaitingTask.
                    currentLength = 0
                    downloadListener?.onCancel(url)
                    clients?.shutdown()
                    mDataProvider.remove(url)
                }
                RELEASE -> {
                    log("RELEASE$url")
                    // Delegates to the downloader and notifies no listener.
                    downloader.release()
                }
                else -> {
                }
            }
        }
    }

    fun setDownloadTask(downloadTask: DownloadTask) {
        this.downloadTask = downloadTask
    }

    /**
     * Forwards only while the last message was PROGRESS; in any other state the call does nothing.
     */
    fun pause() {
        if (currentState == PROGRESS)
            downloadTask?.pause()
    }

    /**
     * While streaming, this sets the task's flag so the task posts CANCEL after its next chunk.
     * Otherwise CANCEL is posted directly, so listener and provider cleanup still run.
     */
    fun cancel() {
        if (currentState == PROGRESS)
            downloadTask?.cancel()
        else
            handler.sendEmptyMessage(CANCEL)
    }

    private fun log(info: String) {
        LogUtils.i(TAG, info)
    }

    companion object {

        private val TAG = DownloadHandler::class.java.simpleName

        /**
         * Message.what codes shared with DownloadTask; NONE matches the initial currentState of 0.
         */
        const val NONE = 0
        const val START = 1
        const val PROGRESS = 2
        const val PAUSE = 3
        const val RESUME = 4
        const val CANCEL = 5
        const val FINISH = 7
        const val ERROR = 8
        const val RELEASE = 9


        /**
         * Bundle keys for the Int lengths carried by START and RESUME.
         */
        const val TOTAL_LENGTH = "totalLength"
        const val CURRENT_LENGTH = "currentLength"
    }
}
