/*
 * Serves decoder reads from data fetched by an AacDownloader, asking it for each range under a
 * shared lock. readAt keeps asking the downloader until bytes arrive or a failure is reported. It
 * also stops when cancelRead or release sets the cancel flag, or when onDownloadComplete marks the
 * download finished. A state listener, when present, is told each time a pass finds no data yet.
 */
package com.torbedor.aac.datasource;

import com.torbedor.aac.net.AacDownloadCache;
import com.torbedor.aac.net.AacDownloader;
import com.torbedor.aac.player.AacError;
import com.torbedor.aac.player.EnumError;

public class AacNetDataSource implements IAacDecodeDataSource {

    private AacDownloader mDownloader;
    private String mURL;
    private AacDownloadCache mDownloadHeader;
    private AacDownloadCache mDownloadCache;
    private int mMaxReadOffset;
    private boolean mPrepareOK;
    private boolean mCancelRead;
    private boolean mDownloadFinish;
    private boolean mDownloadFail;
    private OnStateChangeListener mStateListener;
    private AacError mReadError;
    private AacError mDownloadError;
    /**
     * Guards the cancel flag and downloader calls. release, cancelRead and onDownloadComplete call
     * notifyAll on it.
     */
    private final Object mLock;
    private int mBufferedCapicity;

    public AacNetDataSource(String url, AacDownloader downloader) {
        mURL = url;
        mLock = new Object();
        // Default buffered capacity of 64 KiB until setBufferedCapicity replaces it.
        mBufferedCapicity = 64 * 1024;
        mDownloader = downloader;
    }

    @Override
    public void setBufferedCapicity(int capicity) {
        mBufferedCapicity = capicity;
    }

    @Override
    public void release() {
        synchronized (mLock) {
            // Release only cancels pending reads; the downloader is left untouched.
            mCancelRead = true;
            mLock.notifyAll();
        }
    }

    @Override
    public void cancelRead() {
        synchronized (mLock) {
            mCancelRead = true;
            mLock.notifyAll();
        }
    }

    @Override
    public void resumeRead() {
        synchronized (mLock) {
            // Needed after cancelRead or release before reads can return data again.
            mCancelRead = false;
        }
    }

    @Override
    public AacError getReadAtError() {
        return mReadError;
    }

    @Override
    public void notifySeeking(boolean seeking) {
    }

    @Override
    public byte[] readAt(long offset, long size) {
        // Offsets and sizes are narrowed to int, so only ranges below Integer.MAX_VALUE are
        // addressable.
        int range_start = (int) offset;
        int length = (int) size;
        mReadError = null;
        if (range_start < 0 || length <= 0) {
            mReadError = new AacError(EnumError.DATA_BAD);
            return null;
        }
        byte[] buffered_data = null;
        try {
            // Allocation is sized by the caller. Running out of memory is turned into DATA_BAD
            // rather than thrown.
            buffered_data = new byte[length];
        } catch (OutOfMemoryError ignore) {
            ignore.printStackTrace();
            mReadError = new AacError(EnumError.DATA_BAD);
            return null;
        }
        if (range_start > mMaxReadOffset) {
            mMaxReadOffset = range_start;
        }
        while (true) {
            synchronized (mLock) {
                // Checked on each pass, so cancelRead or release ends a pending read with
                // READ_AT_CANCEL.
                if (mCancelRead) {
                    mReadError = new AacError(EnumError.READ_AT_CANCEL);
                    return null;
                }
                if (mDownloader == null) {
                    mReadError = new AacError(EnumError.DATA_BAD);
                    return null;
                }
                // A positive count returns the full-sized array. A negative count means the range
                // is not cached, so the downloader's error, or WAIT_NET_DATA, is returned tagged
                // with the offset. Zero falls through to the end-of-download checks.
                int readlen = mDownloader.read(range_start, buffered_data);
                if (readlen > 0) {
                    return buffered_data;
                }
                if (readlen < 0) {
                    mReadError = (mDownloader.getError() != null) ? mDownloader.getError() : new AacError(
                            EnumError.WAIT_NET_DATA);
                    mReadError.mOffset = range_start;
                    return null;
                }
                // A finished download that still yields nothing means the range is beyond the
                // content.
                if (mDownloadFinish) {
                    mReadError = new AacError(EnumError.DATA_BAD);
                    return null;
                }
                if (mDownloadFail) {
                    mReadError = mDownloadError;
                    return null;
                }
                if (mStateListener != null) {
                    mStateListener.onReadAtPause(AacNetDataSource.this);
                }
            }
        }
    }

    /**
     * True only after notifyPrepareOK and while the download is still running, when the cache says
     * less than the buffered capacity is available ahead of want.
     */
    private boolean needWaitEnoughDataToPlay(int want) {
        if (!mPrepareOK) {
            return false;
        }
        return !mDownloadFinish && !mDownloadFail &&
                mDownloadCache.needWaitEnoughDataToPlay(want, mBufferedCapicity);
    }

    /**
     * Marks the download finished, calls writeOver on the cache and wakes threads waiting on the
     * lock.
     */
    public void onDownloadComplete(AacDownloader downloader) {
        synchronized (mLock) {
            mDownloadFinish = true;
            if (mDownloadCache != null) {
                mDownloadCache.writeOver();
            }
            mLock.notifyAll();
        }
    }

    @Override
    public void notifyPrepareOK() {
        // Until this is called, needWaitEnoughDataToPlay answers false.
        mPrepareOK = true;
    }

    public interface OnStateChangeListener {

        public void onDownloadData(AacNetDataSource source, int start, int len, int size,
                                   int speed);

        public void onReadAtPause(AacNetDataSource source);

        public void onFail(AacError error);
    }

}
