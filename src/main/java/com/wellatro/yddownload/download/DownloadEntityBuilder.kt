/*
 * Collects download settings through chained setters, each returning the builder, and copies them
 * into a new DownloadEntity in build(); only the url is required.
 */
package com.wellatro.yddownload.download

import android.text.TextUtils

import com.wellatro.yddownload.data.DownloadEntity

class DownloadEntityBuilder {
    private var url: String? = null

    private var path: String? = null

    private var name: String? = null

    private var isCache: Boolean = false

    private var proxy: Boolean = false

    /**
     * A validate of 0 means DownloadDataProvider adds no _validate suffix to generated file names.
     */
    private var validate: Long = 0

    private var maxLength: Long = Long.MAX_VALUE

    /**
     * When true, DownloadDataProvider returns the joined path and name as the file name, without
     * an extension or validity suffix.
     */
    private var absolutePath: Boolean = false


    fun setUrl(url: String): DownloadEntityBuilder {
        this.url = url
        return this
    }

    fun setPath(path: String): DownloadEntityBuilder {
        this.path = path
        return this
    }

    fun setName(name: String): DownloadEntityBuilder {
        this.name = name
        return this
    }

    fun setValidate(validate: Long): DownloadEntityBuilder {
        this.validate = validate
        return this
    }

    fun setMaxLength(maxLength: Long): DownloadEntityBuilder {
        this.maxLength = maxLength
        return this
    }


    fun setIsCache(isCache: Boolean): DownloadEntityBuilder {
        this.isCache = isCache
        return this
    }

    fun setUseProxy(proxy: Boolean): DownloadEntityBuilder {
        this.proxy = proxy
        return this
    }

    fun absolutePath(absolutePath : Boolean): DownloadEntityBuilder {
        this.absolutePath = absolutePath
        return this
    }

    /**
     * Throws a RuntimeException when url was never set or is empty. Otherwise each call makes a
     * fresh entity, so one builder can produce several.
     */
    fun build(): DownloadEntity {
        if (TextUtils.isEmpty(url)) {
            throw RuntimeException("下载 url 不能为空")
        }
        val entity = DownloadEntity()
        entity.setUrl(url)
        entity.setPath(path)
        entity.setValidate(validate)
        entity.setName(name)
        entity.setIsCache(isCache)
        entity.setProxy(proxy)
        entity.setMaxLength(maxLength)
        entity.setAbsolutePath(absolutePath)
        return entity
    }

}
