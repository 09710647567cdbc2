/*
 * Wraps another IAacDecodeDataSource and decrypts its bytes with the native aac object before
 * passing them on. The first readAt calls initDrm, which reads a growing prefix of the source
 * until aac.getHeaderLength finds a header. It then opens the stream with the token and records
 * the header length. Later reads shift offsets past that header in the source and decrypt in
 * place. Lifecycle and buffering calls go straight to the wrapped source, while read errors are
 * kept here so getReadAtError also reports DRM failures.
 */
package com.torbedor.aac.datasource;

import com.torbedor.aac.player.AacError;
import com.torbedor.aac.player.EnumError;
import com.torbedor.iReader.JNI.aac;
import com.torbedor.iReader.JNI.engine.ZLError;

public class AacDrmDataSource implements IAacDecodeDataSource {

    /**
     * initDrm grows the header probe by this many bytes per attempt: 2048, then 4096, then 6144,
     * and so on.
     */
    private static final int DRM_PER_SIZE = 2048;
    /**
     * Cap on the probe size: once a probe larger than 320 KiB still yields no usable header, the
     * stream is treated as bad.
     */
    private static final int DRM_MAX_SIZE = 320 * 1024;
    private IAacDecodeDataSource mSrcDataSource;
    private byte[] mToken;
    private aac mDrm;
    /**
     * Set when initDrm fails; every later readAt then returns null without touching the source.
     */
    private boolean mDrmFail;
    /**
     * Length of the DRM header at the front of the source. Caller offsets start after it.
     */
    private int mHeadOffset;
    private AacError mError;

    public AacDrmDataSource(IAacDecodeDataSource dataSource, byte[] token) {
        mSrcDataSource = dataSource;
        mToken = token;
    }

    @Override
    public void release() {
        mSrcDataSource.release();
    }

    @Override
    public void cancelRead() {
        mSrcDataSource.cancelRead();
    }

    @Override
    public void resumeRead() {
        mSrcDataSource.resumeRead();
    }

    @Override
    public AacError getReadAtError() {
        return mError;
    }

    @Override
    public void notifySeeking(boolean seeking) {
        mSrcDataSource.notifySeeking(seeking);
    }

    @Override
    public void notifyPrepareOK() {
        mSrcDataSource.notifyPrepareOK();
    }

    @Override
    public void setBufferedCapicity(int capicity) {
        mSrcDataSource.setBufferedCapicity(capicity);
    }

    @Override
    public byte[] readAt(long offset, long size) {
        if (mDrmFail) {
            return null;
        }
        // Initialisation runs only while mDrm is null. On failure initDrm has already set mError.
        if (mDrm == null && !initDrm()) {
            return null;
        }
        // Caller offsets address the payload, so the source is read past the header.
        byte[] readBuffer = mSrcDataSource.readAt(offset + mHeadOffset, size);
        if (readBuffer == null) {
            mError = mSrcDataSource.getReadAtError();
            return null;
        }
        int iOffset = (int) offset;
        // 解密需要按照16字节对齐
        int align = iOffset % 16;
        // Example: offset 37 gives align 5. The data is copied 5 bytes into a buffer 5 bytes
        // longer, decryption is told to start at 32, and the 5 leading bytes are dropped when
        // copying back.
        if (align != 0) {
            byte[] cache = new byte[readBuffer.length + align];
            System.arraycopy(readBuffer, 0, cache, align, readBuffer.length);
            // The same array is passed as input and output, so decryption happens in place. A
            // negative result marks the data as bad.
            if (mDrm.readStream(cache, cache.length, cache, cache.length, iOffset - align) < 0) {
                mError = new AacError(EnumError.DATA_BAD);
                return null;
            }
            System.arraycopy(cache, align, readBuffer, 0, readBuffer.length);
        } else {
            if (mDrm.readStream(readBuffer, readBuffer.length, readBuffer, readBuffer.length, iOffset) < 0) {
                mError = new AacError(EnumError.DATA_BAD);
                return null;
            }
            mError = null;
        }
        return readBuffer;
    }

    /**
     * Returns true once the native stream is opened. Each pass rereads the source from 0 with a
     * bigger probe. When a header length is found, initStream is tried: the open-error codes
     * listed below are passed through as they are, and any other code becomes DATA_BAD.
     */
    private boolean initDrm() {
        int headSize = DRM_PER_SIZE;
        while (true) {
            byte[] header = mSrcDataSource.readAt(0, headSize);
            if (header == null) {
                mError = mSrcDataSource.getReadAtError();
                return false;
            }
            int headerLen = aac.getHeaderLength(header, header.length);
            if (headerLen > 0) {
                mDrm = new aac();
                if (mDrm.initStream(header, headerLen, mToken, mToken.length) >= 0) {
                    mHeadOffset = headerLen;
                    return true;
                } else {
                    ZLError zlError = mDrm.getOpenError();
                    if (zlError.code == 405 ||
                            zlError.code == 405 ||
                            zlError.code == 417 ||
                            zlError.code == 418 ||
                            zlError.code == 406 ||
                            zlError.code == 407) {
                       mError = new AacError(zlError);
                    } else {
                        mError = new AacError(EnumError.DATA_BAD);
                    }
                    break;
                }
            }
            // A probe shorter than requested means the source ended before any header was
            // recognised.
            if (header.length < headSize) {
                mError = new AacError(EnumError.DATA_BAD);
                break;
            }
            if (headSize > DRM_MAX_SIZE) {
                mError = new AacError(EnumError.DATA_BAD);
                break;
            }
            headSize += DRM_PER_SIZE;
        }
        // Every failure path reaches here, so this instance refuses all further reads.
        mDrmFail = true;
        return false;
    }

    public IAacDecodeDataSource getSrcDataSource() {
        return mSrcDataSource;
    }
}
