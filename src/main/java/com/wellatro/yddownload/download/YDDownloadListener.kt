/*
 * Callback contract for one download's lifecycle, keyed by URL; SingleDownloader.cancel calls
 * onCancel on a passed listener when the URL has no handler.
 */
package com.wellatro.yddownload.download

import java.io.File

interface YDDownloadListener {
    fun onStart(url: String, currentSize: Long, totalSize: Long, progress: Float)

    fun onProgress(url: String, currentSize: Long, totalSize: Long, progress: Float)

    fun onPause(url: String)

    fun onResume(url: String, currentSize: Long, totalSize: Long, progress: Float)

    fun onFinish(url: String, file: File)

    fun onCancel(url: String)

    fun onError(url: String, error: String?)

}
