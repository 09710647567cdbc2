/*
 * Gives an open, do-nothing implementation of every YDDownloadListener callback, so a subclass
 * overrides only the download events it needs.
 */
package com.wellatro.yddownload.download

import java.io.File

open class YDDownloadSimpleListener : YDDownloadListener {
    override fun onStart(url: String, currentSize: Long, totalSize: Long, progress: Float) {

    }

    override fun onProgress(url: String, currentSize: Long, totalSize: Long, progress: Float) {

    }

    override fun onPause(url: String) {

    }

    override fun onResume(url: String, currentSize: Long, totalSize: Long, progress: Float) {

    }

    override fun onCancel(url: String) {

    }

    override fun onFinish(url: String, file: File) {

    }

    /**
     * The error text is nullable, so an override must handle a missing message.
     */
    override fun onError(url: String, error: String?) {

    }

}
