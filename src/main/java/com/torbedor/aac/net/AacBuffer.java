/*
 * Keeps downloaded bytes in a file named tmp inside a directory, with the list of cached byte
 * ranges saved beside it in tmp.info so a later instance can resume. write stores data in the
 * file, mirrors it into an in-memory window when it extends or overlaps that window, and merges
 * its range into the list. read first checks the list, then serves from the window or refills the
 * window from the file. getDownloadBuffer gives the next uncached gap to fetch. release stops
 * reads and writes, closes the file and saves the list, while onFileDeleted recreates the file and
 * empties the list.
 */
package com.torbedor.aac.net;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AacBuffer {

    public static final String FILE_ABK = "tmp"; // 文件名
    public static final String FILE_INFO = "tmp.info"; // 对应info文件名
    /**
     * Window size: 15 × 16 KiB = 245760 bytes.
     */
    private static final int MAX_LENGTH = 15 * 16 * 1024; // 缓存大小
    private RandomAccessFile mFileWriter; // 文件读写操作
    private String mDirPath; // 文件路径
    private CacheInfo mCacheInfo; // 缓存信息
    private Object mLock = new Object();
    private volatile byte[] mBuffer; // 缓存空间
    private volatile int mOffset; // 缓存空间记录文件对应的起始地址
    private volatile int mPosition; // 缓存实际使用大小
    private volatile boolean isReleased = false; // 是否释放
    private volatile boolean mCanWrite = true; // 写
    private volatile boolean mCanRead = true; // 读
    /**
     * Orders ranges by start only; applied to a snapshot in getDownloadBuffer.
     */
    private Comparator mComparator = new Comparator() { // 比较器，用于对bufferlist块排序

        @Override
        public int compare(Object o, Object o2) {
            BufferInfo a = (BufferInfo)o;
            BufferInfo b = (BufferInfo)o2;
            if (a.mStart > b.mStart) {
                return 1;
            }
            if (a.mStart < b.mStart) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * 缓存文件所在目录
     *
     * @param dir
     */
    public AacBuffer(File dir) {
        mDirPath = dir.getAbsolutePath(); // 绝对路径
        // The list must load before init, because an unreadable info file also deletes the data
        // file, which init then recreates empty.
        mCacheInfo = loadCacheInfo(); // 获取缓存文件信息
        init(); // 初始化文件读写操作
    }

    /**
     * Zero means the length is unknown: isDownloadAll then answers false, and getDownloadBuffer
     * never returns null for lack of content.
     */
    public void setContentLength(int contentLength) {
        mCacheInfo.mContentLength = contentLength;
    }

    public CacheInfo getCacheInfo() {
        return mCacheInfo;
    }

    /**
     * Bytes held in the in-memory window, not the size of the file or the content.
     */
    public int length() {
        return mPosition;
    }

    public int getContentLength() {
        return mCacheInfo.mContentLength;
    }

    public boolean isDownloadAll() {
        return mCacheInfo.isDownloadAll();
    }

    /**
     * 文件写操作
     *
     * @param offset
     * @param buffer
     * @param offset_inBuffer
     * @param len
     * @throws IOException
     */
    public void write(int offset, byte[] buffer, int offset_inBuffer, int len) throws IOException {
        synchronized (mLock) {
            if (!mCanWrite) {
                return;
            }
            // The file always receives the bytes. The window changes only in the two cases below.
            mFileWriter.seek(offset);
            mFileWriter.write(buffer, offset_inBuffer, len);
            // The first write after the window is emptied fixes the window start at this offset.
            if (mBuffer == null) {
                mBuffer = new byte[MAX_LENGTH];
                mOffset = offset;
            }
            // Append case: the write starts exactly at the window end. Example: a window at 1000
            // holding 500 bytes and a write of 300 at 1500 copies 300 bytes and grows mPosition to
            // 800. Near the cap, only the part that fits is copied.
            if ((mPosition < MAX_LENGTH) && (offset == (mOffset + mPosition))) {
                int cpLen = Math.min(len, MAX_LENGTH - mPosition);
                System.arraycopy(buffer, offset_inBuffer, mBuffer, offset - mOffset, cpLen);
                mPosition += cpLen;

            } else if ((offset < (mOffset + mPosition)) && ((offset + len) > mOffset)) {
                // The write overlaps the window, so the window copy is refreshed too.
                int from = Math.max(offset, mOffset);
                int to = Math.min(offset + len, mOffset + mPosition);
                System.arraycopy(buffer, offset_inBuffer + (from - offset), mBuffer, from - mOffset, to - from);
            }
            // The range is recorded even when the window was untouched, since the file holds the
            // data.
            addBufferInfo(new BufferInfo(offset, offset + len));
        }
    }

    /**
     * read方法
     *
     * @param start
     * @param output
     * @return
     */
    public int read(int start, byte[] output) {
        // Range end is exclusive: start plus output length.
        BufferInfo infoBuffer = new BufferInfo(start, (start + output.length)); // 内存缓存info
        // Returns -1 unless a single recorded range covers the whole request, so partly cached
        // data is never served.
        if (!contaninBuffer(infoBuffer)) { // 判断binfo是否已经被包含
            LOG.E("Chw", "seek " + start + " " + mCacheInfo.mBufferList.toString() + " " + infoBuffer.toString() + " " + contaninBuffer(infoBuffer) + " " + mCacheInfo.mContentLength);
            return -1;
        }
        synchronized (mLock) {
            // A request outside the window reloads the window from start with up to MAX_LENGTH
            // bytes of the file.
            if (((start + output.length) > (mOffset + mPosition)) || (start < mOffset)) { // 不在缓存的范围内，读文件
                try {
                    if (!mCanRead) {
                        return -1;
                    }
                    if (mBuffer == null) {
                        mBuffer = new byte[MAX_LENGTH];
                    }
                    File file = new File(mDirPath, FILE_ABK);
                    RandomAccessFile raf = new RandomAccessFile(file, "r");
                    raf.seek(start);
                    mOffset = start;
                    mPosition = raf.read(mBuffer);
                    raf.close();
                    LOG.I("Chw3", "seek " + start + " positon " + mPosition);

                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty window forces a refill on the next read.
                    mPosition = 0;
                    return -1;
                }
            }
            // Copies from the window starting at start. The count can be less than output.length
            // when the refill found fewer bytes in the file.
            int len = Math.min(mPosition - (start - mOffset), output.length);
            System.arraycopy(mBuffer, start - mOffset, output, 0, len);
            return len;
        }
    }

    /**
     * 添加一个bufferinfo，并与已存在的相连块合并
     *
     * @param bInfo
     */
    private void addBufferInfo(BufferInfo bInfo) {
        // Walks backwards so removing index i leaves the unvisited indexes in place. Each range
        // touching bInfo is removed and folded into it. Example: [0,100] and [200,300] plus a new
        // [100,200] become one [0,300].
        synchronized (mLock) {
            for (int i = mCacheInfo.mBufferList.size() - 1; i >= 0; i--) { // 合并相连的块
                BufferInfo temp = mCacheInfo.mBufferList.get(i);
                if (temp.connect(bInfo)) {
                    mCacheInfo.mBufferList.remove(i);
                    bInfo.append(temp);
                }
            }
            mCacheInfo.mBufferList.add(bInfo); // 添加待缓存的内容
        }
    }

    /**
     * 包含另一个buffer
     *
     * @param binfo
     * @return
     */
    private boolean contaninBuffer(BufferInfo binfo) {
        // Succeeds only when one recorded range spans the request. Merging in addBufferInfo joins
        // touching ranges into one, so contiguous data is found.
        for (int i = 0; i < mCacheInfo.mBufferList.size(); i++) {
            BufferInfo bi = mCacheInfo.mBufferList.get(i);
            if (bi.contain(binfo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取下载区间 mCacheInfo.mBufferList按照mStart从小到大排序
     * 返回从b.mStart起第一个未缓存的区间
     *
     * @param b
     * @return
     */
    public BufferInfo getDownloadBuffer(BufferInfo b) {
        // toArray takes a snapshot of the copy-on-write list, so concurrent writes do not change
        // it during the scan.
        List bufferLists = Arrays.asList(mCacheInfo.mBufferList.toArray()); // 浅拷贝
        Collections.sort(bufferLists, mComparator); // 排序
        // min moves to the end of a range covering b.mStart. max becomes the start of the first
        // range at or after min, or Integer.MAX_VALUE if none follows. Example: ranges [0,100] and
        // [300,400] with b starting at 50 give [100,300].
        int min = b.mStart;
        int max = Integer.MAX_VALUE;
        for (int i = 0; i < bufferLists.size(); i++) {
            BufferInfo bi = (BufferInfo) bufferLists.get(i);
            if (bi.mEnd <= b.mStart) {
                min = b.mStart;
            } else if (bi.contain(b.mStart)) {
                min = bi.mEnd;
            }
            if (bi.mStart >= min) {
                max = bi.mStart;
                break;
            }
        }
        // Null when the gap would begin at or past a known content length.
        if (min >= mCacheInfo.mContentLength && mCacheInfo.mContentLength != 0) {
            return null;
        }
        return new BufferInfo(min, max);
    }

    public static class BufferInfo implements Serializable {

        public BufferInfo(int start, int end) {
            this.mStart = start;
            this.mEnd = end;
        }

        public int mStart;
        public int mEnd;

        /**
         * Both ends are inclusive, so a range ending where another begins counts as connected.
         */
        public boolean contain(int position) {
            return (position >= mStart) && (position <= mEnd);
        }

        public boolean contain(BufferInfo binfo) {
            return (mStart <= binfo.mStart) && (mEnd >= binfo.mEnd);

        }

        public boolean connect(BufferInfo binfo) {
            return contain(binfo.mStart) || contain(binfo.mEnd) || binfo.contain(mStart);
        }

        /**
         * Widens both objects to their union when they touch; otherwise neither one changes.
         */
        public BufferInfo append(BufferInfo binfo) {
            if (connect(binfo)) {
                mStart = binfo.mStart = Math.min(mStart, binfo.mStart);
                mEnd = binfo.mEnd = Math.max(mEnd, binfo.mEnd);
            }
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BufferInfo that = (BufferInfo) o;
            if (mStart != that.mStart) return false;
            return mEnd == that.mEnd;
        }

        @Override
        public String toString() {
            return "BufferInfo{" +
                    "mStart=" + mStart +
                    ", mEnd=" + mEnd +
                    '}';
        }
    }

    public static class CacheInfo implements Serializable {

        volatile int mContentLength; // 最大长度
        public CopyOnWriteArrayList<BufferInfo> mBufferList = new CopyOnWriteArrayList<>(); // 写时复制，便于维护

        /**
         * Complete once the summed range lengths reach the content length. A content length of
         * zero means unknown, which never counts as complete.
         */
        boolean isDownloadAll() {
            if (mContentLength == 0) {
                return false;
            }
            int size = 0;
            Iterator<BufferInfo> iterator = mBufferList.iterator();
            while (iterator.hasNext()) {
                BufferInfo next = iterator.next();
                size += (next.mEnd - next.mStart);
            }
            return size >= mContentLength;
        }

    }

    /**
     * If the info file is missing, cannot be read or holds the wrong type, both the data and info
     * files are deleted and an empty CacheInfo is used, so data is not kept without its range
     * list.
     */
    private CacheInfo loadCacheInfo() {
        File file = new File(mDirPath, FILE_INFO);
        CacheInfo info = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis);
            info = (CacheInfo) ois.readObject();
            ois.close();
        } catch (Exception e) {
            // cache file cannot be read
            e.printStackTrace();
        } finally {
            FILE.close(fis);
        }
        if (info == null || !file.exists()) {
            info = null;
            new File(mDirPath, FILE_ABK).delete(); // 同步删除
            file.delete();
        }
        if (info == null) {
            info = new CacheInfo();
        }
        return info;
    }

    /**
     * Writes the whole CacheInfo. Only after the write succeeds is the directory passed to
     * AacCache.instance().removePrivate.
     */
    private void saveCacheInfo() {
        FileOutputStream fos = null;
        try {
            File file = new File(mDirPath, FILE_INFO);
            fos = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(mCacheInfo);
            oos.flush();
            oos.close();
            AacCache.instance().removePrivate(mDirPath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FILE.close(fos);
        }
    }

    /**
     * 退出时关闭文件读写操作，并保存info信息
     */
    public void release() {
        LOG.I("Chw", "release");
        // Taking the lock lets a running write or refill finish first. Later calls then return
        // early because the flags are cleared.
        synchronized (mLock) {
            isReleased = true;
            mCanWrite = false; // 释放标志
            mCanRead = false;
            if (mFileWriter != null) {
                try {
                    mFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mBuffer = null;
            mPosition = 0;
        }
        saveCacheInfo();
        LOG.E("Chw", "release AacBuffer");
    }

    public void onFileDeleted() { // 需要重新初始化创建文件
        synchronized (mLock) {
            // Ignored after release. Writes are blocked while the file is reopened, then the
            // window and range list are emptied, so reads find nothing cached until new writes
            // arrive.
            if (!isReleased) { // 文件被删除后，需要重新创建
                mCanWrite = false;
                if (mFileWriter != null) {
                    try {
                        mFileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                init();
                mCanWrite = true;
                mOffset = 0;
                mPosition = 0;
                mBuffer = null;
                mCacheInfo.mBufferList.clear();
            }
        }
    }

    /**
     * 文件读写操作
     */
    private void init() {
        // Creates the directory and file if they are absent and updates the file's modification
        // time. rws mode writes content and metadata through to storage on each write. Open
        // failures are only printed.
        LOG.I("Chw", "AacBuffer init");
        File file = new File(mDirPath, FILE_ABK); // 获取file
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        file.setLastModified(System.currentTimeMillis());
        try {
            mFileWriter = new RandomAccessFile(file, "rws");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
