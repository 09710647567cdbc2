/*
 * Helpers shared by the downloader: choosing and emptying a cache directory, reading the response
 * headers that matter for resuming, creating and deleting files, and formatting sizes, percentages
 * and MD5 keys. The directory that getCacheDir picks is the one cleanVideoCacheDir empties,
 * recursing through cleanDirectory, delete and deleteOrThrow. If an entry can't be deleted, the
 * sweep stops with an IOException. Both createFile overloads are synchronized on this object, so
 * only one thread at a time runs either of them.
 */
package com.wellatro.yddownload.Utils

import android.content.Context
import android.text.TextUtils
import com.wellatro.news.util.LogUtils
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import okhttp3.Response

object Utils {

    /**
     * Tries the external cache first, then the internal files dir, then the internal cache dir,
     * and creates the chosen directory if it is missing.
     */
    fun getCacheDir(context: Context): File {
        var cacheDir = context.externalCacheDir
        if (cacheDir == null) {
            cacheDir = context.filesDir
        }
        if (cacheDir == null) {
            cacheDir = context.cacheDir
        }
        if (cacheDir == null) {
            cacheDir = File(context.filesDir, "download")
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    fun cleanVideoCacheDir(context: Context) {
        val videoCacheDir = getCacheDir(context)
        // 直接调用清理文件夹
        cleanDirectory(videoCacheDir)
    }

    /**
     * Empties the directory but keeps the directory itself. listFiles returns null for a
     * non-directory or on an I/O error, and in that case nothing is deleted.
     */
    private fun cleanDirectory(file: File) {
        if (!file.exists()) {
            return
        }
        val contentFiles = file.listFiles()
        if (contentFiles != null) {
            for (contentFile in contentFiles) {
                delete(contentFile)
            }
        }
    }

    /**
     * Anything that isn't an existing plain file is treated as a directory. Its contents are
     * removed first because File.delete fails on a directory that isn't empty.
     */
    private fun delete(file: File) {
        LogUtils.i("FILE", "delete file: ${file.name}")
        if (file.isFile && file.exists()) {
            deleteOrThrow(file)
        } else {
            cleanDirectory(file)
            deleteOrThrow(file)
        }
    }

    private fun deleteOrThrow(file: File) {
        if (file.exists()) {
            val isDeleted = file.delete()
            // This exception propagates out of cleanVideoCacheDir and stops the sweep at the first
            // entry that can't be deleted.
            if (!isDeleted) throw IOException(String.format("File %s can't be deleted", file.absolutePath))
        }
    }

    /**
     * A null argument is ignored. Any IOException from close is printed and swallowed.
     */
    fun close(closeable: Closeable?) {
        closeable?.let {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    // 判断服务器是否支持断点续传，通过响应头判断
    fun isSupportRange(response: Response): Boolean {
        // A Content-Range header, as a 206 reply carries, counts as support. So does a
        // Content-Length that parses as a number, such as "5000". A missing or non-numeric length
        // makes stringToLong return -1.
        val headers = response.headers()
        // 如果有这个参数
        return (!TextUtils.isEmpty(headers["Content-Range"]))
                // 或者 Content-Length 能解析为数字
                || (stringToLong(headers["Content-Length"]) != -1L)
    }

    /**
     * Returns -1 for null or for text that doesn't parse, such as "12a", so -1 also marks failure.
     */
    private fun stringToLong(string: String?): Long {
        var result = -1L
        if (string == null) {
            return result
        }
        try {
            result = string.toLong()
        } catch (e: NumberFormatException) {
            // 解析失败时返回 -1
        }
        return result
    }

    // 判断资源有没有过期
    fun isNotServerFileChanged(response: Response): Boolean {
        // 正常返回是206
        if (response.code() == 206) {
            // 206 Partial Content means the server honoured the Range request. Any other code
            // returns false, including 200 with the full body.
            return true
        }
        return false
    }

    // 获取文件最近修改日期
    fun getLastModify(response: Response): String? {
        return response.headers()["Last-Modified"]
    }

    /**
     * Returns true only when an existing file was actually deleted. A null or missing file gives
     * false.
     */
    fun deleteSingleFile(file: File?): Boolean {
        file?.let {
            if (it.exists()) {
                return it.delete()
            }
        }
        return false
    }

    /**
     * Each file is tried on its own, and the result for each file is discarded.
     */
    fun deleteMultiFiles(vararg files: File) {
        files.forEach {
            deleteSingleFile(it)
        }
    }

    fun deleteSingleFile(path: String, name: String) {
        val file = File(path, name)
        deleteSingleFile(file)
    }

    /**
     * Returns null instead of throwing. An empty path or name gives null, and so does any
     * exception from the three-argument overload.
     */
    @Synchronized
    fun createFile(path: String, name: String): File? {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)) {
            try {
                return createFile(path, name, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * When isFile is true, it first makes sure the folder path exists, creating it through the
     * false branch, and then creates file name inside it if absent. When isFile is false, path is
     * the folder itself. If its parent is missing, the method recurses on the parent before
     * calling mkdir. Example: for /a/b/c with only /a present, it creates /a/b and then /a/b/c.
     */
    @Synchronized
    @Throws(IOException::class)
    fun createFile(path: String, name: String, isFile: Boolean): File {
        val resultFile: File
        if (isFile) {
            var parentFile = File(path)
            if (!parentFile.exists()) {
                val fileParent = parentFile.parent
                val fileName = parentFile.name
                parentFile = createFile(fileParent, fileName, false)
            }
            val tempFileParent = parentFile
            val resultFileName = name
            resultFile = File(tempFileParent, resultFileName)
            val pair = resultFile
            pair?.let {
                if (!it.exists()) {
                    it.createNewFile()
                }
            }
        } else {
            val resultChildPath = File(path)
            val realParentFile = File(resultChildPath.parent)
            realParentFile.let {
                if (!it.exists()) {
                    val fileParentParentPath = resultChildPath.parent
                    createFile(fileParentParentPath, name, false)
                }
            }
            resultFile = resultChildPath
            resultFile.mkdir()
        }
        return resultFile
    }

    fun isFileExists(file: File?): Boolean {
        return (file != null && file.exists())
    }

    /**
     * Picks the largest unit whose value is above 1, dividing by 1024 at each step. Example: 1536
     * gives sizeKb 1.5, so the result is "1.50 KB". Exactly 1024 gives sizeKb 1.0, which is not
     * above 1, so the result is "1024.00 B".
     */
    fun formatSize(size: Long): String {
        val sizeFloat: Double = size.toDouble()
        val sizeKb: Double = sizeFloat / 1024
        val sizeMb: Double = sizeKb / 1024
        val sizeGb: Double = sizeMb / 1024
        val sizeTb: Double = sizeGb / 1024

        val decimalFormat: DecimalFormat = DecimalFormat("0.00")

        return when {
            sizeTb > 1 -> {
                decimalFormat.format(sizeTb) + " TB"
            }
            sizeGb > 1 -> {
                decimalFormat.format(sizeGb) + " GB"
            }
            sizeMb > 1 -> {
                decimalFormat.format(sizeMb) + " MB"
            }
            sizeKb > 1 -> {
                decimalFormat.format(sizeKb) + " KB"
            }
            else -> {
                decimalFormat.format(sizeFloat) + " B"
            }
        }
    }

    /**
     * Returns 100 once current reaches total. Example: 250 of 1000 gives 25.0. A total of 0 with a
     * current of 0 or more also returns 100 through the first check.
     */
    fun getPercentage(currentSize: Long, totalSize: Long): Float {
        if (currentSize >= totalSize) {
            return 100F
        }
        val percentage = (currentSize.toFloat() / totalSize.toFloat()) * 100F
        return percentage
    }

    fun getSuffixName(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val result = url.substring(url.lastIndexOf("/"))
        return result
    }

    /**
     * Gives 32 lowercase hex characters. If MD5 isn't available, it returns the decimal
     * String.hashCode instead.
     */
    fun md5Encode(str: String): String {
        return try {
            val mDigest = MessageDigest.getInstance("MD5")
            mDigest.update(str.toByteArray())
            val resultByteArray = mDigest.digest()
            bytesToHexString(resultByteArray)
        } catch (e: NoSuchAlgorithmException) {
            return str.hashCode().toString()
        }
    }

    private fun bytesToHexString(src: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (i in src.indices) {
            // Masking with 0xFF turns a signed byte such as -1 into 255. A single hex digit gets a
            // leading zero, so 0x0A becomes "0a" rather than "a".
            val value = src[i].toInt() and 0xFF
            val hexBegin = Integer.toHexString(value)
            if (hexBegin.length == 1) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hexBegin)
        }
        return stringBuilder.toString()
    }

}
