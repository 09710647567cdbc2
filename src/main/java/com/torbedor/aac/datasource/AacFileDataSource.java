/*
 * Serves decoder reads from a local file opened read-only, copying each requested range into a new
 * array. Seeking, cancelling and buffering notifications have no effect. Only readAt and release
 * touch the file, and the shared lock keeps a read that fails because of release from recording an
 * error.
 */
package com.torbedor.aac.datasource;

import com.torbedor.aac.player.AacError;
import com.torbedor.aac.player.EnumError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AacFileDataSource implements IAacDecodeDataSource {

    private RandomAccessFile mFile;
    private boolean mRelease;
    private AacError mError;

    public AacFileDataSource(String localPath) throws FileNotFoundException {
        mFile = new RandomAccessFile(localPath, "r");
    }

    @Override
    public void release() {
        // Synchronized with the error path in readAt. mRelease stays false if close throws, so a
        // later call tries again.
        synchronized (this) {
            if (mRelease) {
                return;
            }
            try {
                if (mFile != null) {
                    mFile.close();
                }
                mRelease = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelRead() {
    }

    @Override
    public void resumeRead() {
    }

    @Override
    public AacError getReadAtError() {
        return mError;
    }

    @Override
    public void notifySeeking(boolean seeking) {
    }

    @Override
    public void notifyPrepareOK() {
    }

    @Override
    public void setBufferedCapicity(int capicity) {

    }

    @Override
    public byte[] readAt(long offset, long size) {
        try {
            // Cleared first so getReadAtError reflects only this call.
            mError = null;
            mFile.seek(offset);
            byte[] buffer = new byte[(int) size];
            // A single read may return fewer bytes than asked. It returns -1 when the offset is at
            // or past the end of the file.
            int count = mFile.read(buffer);
            if (count == -1) {
                mError = new AacError(EnumError.DATA_BAD);
            } else if (count == 0) {
                mError = new AacError(EnumError.DATA_BAD);
            } else if (count != buffer.length) {
                // Short read, for example 1000 bytes asked with 400 left: a 400-byte copy is
                // returned so callers see the real length.
                byte[] final_buffer = new byte[count];
                System.arraycopy(buffer, 0, final_buffer, 0, final_buffer.length);
                return final_buffer;
            } else {
                return buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
            synchronized (this) {
                // Reads that fail after release are not reported as bad data.
                if (!mRelease) {
                    mError = new AacError(EnumError.DATA_BAD);
                }
            }
        }
        return null;
    }
}
