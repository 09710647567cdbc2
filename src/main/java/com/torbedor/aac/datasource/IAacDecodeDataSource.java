package com.torbedor.aac.datasource;

import com.torbedor.aac.player.AacError;

/**
 * Where the AAC decoder reads its bytes from: a local file, the network, or another source that
 * it decrypts. readAt returns null on failure, and getReadAtError tells why.
 */
public interface IAacDecodeDataSource {

    void release();

    void cancelRead();

    void resumeRead();

    AacError getReadAtError();

    void notifySeeking(boolean seeking);

    void notifyPrepareOK();

    void setBufferedCapicity(int capicity);

    byte[] readAt(long offset, long size);
}
