/*
 * Lists cached video files in a sorted order and refreshes file modification times.
 * getCacheFileList pairs each entity marked isCache with the file YDDownloadManager reports for
 * it, keeping only existing regular files. It sorts the pairs with VideoCacheComparator, which
 * uses isValid, timestamps and sizes. setLastModifiedNow rewrites file content when the platform
 * refuses to set the time.
 */
package com.wellatro.yddownload.download

import com.wellatro.news.util.LogUtils
import com.wellatro.yddownload.data.DownloadEntity

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.LinkedList

object VideoCacheFiles {
    private val TAG = VideoCacheFiles::class.java.simpleName
    /**
     * Three days in milliseconds: 1000 * 60 * 60 * 24 is 86,400,000, and times 3 is 259,200,000.
     */
    private const val MAX_TIME = 1000 * 60 * 60 * 24 * 3.toLong()

    fun getCacheFileList(dataProvider: IDownloadDataProvider): List<Pair<File, DownloadEntity>> {
        val result = LinkedList<Pair<File, DownloadEntity>>()
        for (entity in dataProvider.allList) {
            if (entity.isCache!!) {
                addFileToList(result, YDDownloadManager.instance.getFile(entity.url, true), entity)
            }
        }
        Collections.sort(result, VideoCacheComparator())
        return result
    }

    private fun cacheFileFilter(list: MutableList<File>) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.name.endsWith(".YDDownload")) {
                iterator.remove()
            }
        }
    }

    private class VideoCacheComparator : Comparator<Pair<File, DownloadEntity>> {
        override fun compare(lhs: Pair<File, DownloadEntity>, rhs: Pair<File, DownloadEntity>): Int {
            // A valid left file adds 1 and a valid right file subtracts 1, so valid files sort
            // after invalid ones. When the sum is 0, the older file comes first, then the larger
            // one.
            var compare = if (isValid(lhs.first, lhs.second.validate!!)) 1 else 0
            compare += if (isValid(rhs.first, rhs.second.validate!!)) -1 else 0
            if (compare == 0) {
                compare = compareTime(lhs.first.lastModified(), rhs.first.lastModified())
            }
            if (compare == 0) {
                compare = compareSize(lhs.first.length(), rhs.first.length())
            }
            return compare
        }

        private fun compareTime(o1: Long, o2: Long): Int {
            return if (o1 < o2) -1 else if (o1 == o2) 0 else 1
        }

        private fun compareSize(o1: Long, o2: Long): Int {
            return if (o1 < o2) 1 else if (o1 == o2) 0 else -1
        }
    }

    private fun addFileToList(result: MutableList<Pair<File, DownloadEntity>>?, file: File?, entity: DownloadEntity) {
        if (result == null || file == null)
            return
        if (!file.exists()) return
        if (file.isFile) {
            result.add(Pair<File, DownloadEntity>(file, entity))
        }
    }

    private fun isValid(file: File, validTime: Long): Boolean {
        val now = System.currentTimeMillis()
        val time = now - file.lastModified()
        // validTime is treated as an absolute timestamp, so a file is valid only before that
        // moment and only if modified within three days.
        return now <= validTime && time <= MAX_TIME
    }

    @Throws(IOException::class)
    fun setLastModifiedNow(file: File) {
        if (!file.exists()) {
            return
        }
        val now = System.currentTimeMillis()
        var success = file.setLastModified(now)
        if (!success) {
            // Success is then judged by whether the file's time reached the moment taken before
            // the attempt.
            VideoCacheFiles.modify(file)
            success = file.lastModified() >= now
            if (!success) {
                LogUtils.w(TAG, "Last modified date " + Date(file.lastModified()) + " is not set for file" + file.absolutePath)
            }
        }
    }

    @Throws(IOException::class)
    private fun modify(file: File) {
        val length = file.length()
        if (length == 0L) {
            recreateZeroSizeFile(file)
            return
        }
        // Writing the last byte back in rwd mode leaves the content unchanged but counts as a
        // write, which moves the modification time. An empty file has no byte to rewrite, so it is
        // recreated instead.
        val accessFile = RandomAccessFile(file, "rwd")
        accessFile.seek(length - 1)
        val byte = accessFile.readByte()
        accessFile.seek(length - 1)
        accessFile.write(byte.toInt())
        accessFile.close()
    }

    @Throws(IOException::class)
    private fun recreateZeroSizeFile(file: File) {
        val success = file.delete() && file.createNewFile()
        if (!success) {
            throw IOException("Error recreate zero-size file $file")
        }
    }
}
