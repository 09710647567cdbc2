/*
 * Holds the Application that SingleDownloader takes its Context from; getApplication throws
 * NullPointerException until setApplication stores a non-null value.
 */
package com.wellatro.yddownload.download

import android.app.Application

object YDDownloadApplication {
    internal var application: Application? = null

    fun setApplication(application: Application?) {
        YDDownloadApplication.application = application
    }

    fun getApplication(): Application? {
        if (application == null) {
            throw NullPointerException("先调用DownloadManager的init方法")
        }
        return application
    }
}
