package com.wellatro.yddownload.download

import com.danikula.videocache.file.FileNameGenerator
import com.wellatro.yddownload.data.DownloadEntity
import java.io.File

/**
 * 远端文件名生成策略类
 *
 * @property mCacheRoot 缓存文件根目录
 */
class CacheFileNameGenerator(private val mDataProvider: IDownloadDataProvider, private val mCacheRoot: File) : FileNameGenerator {

    companion object {
        /** TAG */
        private val TAG: String = CacheFileNameGenerator::class.java.simpleName
    }

    /**
     * 生成本地临时文件名【带.YDCache或.YDDownload后缀】
     *
     * @param url 远端地址
     * @return 本地缓存文件名
     */
    override fun generateTemp(url: String, proxy: Boolean): String {
        // The name is generated first so the provider has registered the url before its entity is read.
        val name: String = generate(url, proxy)
        val entity: DownloadEntity? = mDataProvider.getEntity(url)
        // An unknown url (null entity) or one with isCache false gets the .YDDownload suffix; only
        // isCache true gives .YDCache.
        return if (entity?.isCache == true) "$name.YDCache" else "$name.YDDownload";
    }

    /**
     * 生成真正的文件名，从数据库中查询
     *
     * @param url 远端下载地址
     * @return 本地文件名
     */
    override fun generate(url: String, proxy: Boolean): String {
        return getFileInternal(url, mDataProvider.getFile(url, 0, proxy)).absolutePath
    }

    /**
     * 是否直接以绝对路径进行文件定位
     *
     * @param url 远端下载地址
     * @param filename 文件名
     * @return true：以绝对路径生成下载文件；false：以相对路径进行文件生成
     */
    private fun getFileInternal(url: String, filename: String): File {
        val entity = mDataProvider.getEntity(url)
        // absolutePath true uses the provider's name as the full path; otherwise it resolves under
        // mCacheRoot, e.g. "a.mp4" becomes mCacheRoot/a.mp4.
        return if (entity?.absolutePath == true) File(filename) else File(mCacheRoot, filename)
    }
}
