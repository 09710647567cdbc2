// Stand-in for AndroidVideoCache's Cache: the bytes of one URL cached so far.
package com.danikula.videocache;

import java.io.IOException;

public interface Cache {
    long available() throws IOException;

    int read(byte[] buffer, long offset, int length) throws IOException;

    void append(byte[] data, int length) throws IOException;

    /** Marks the cache complete when the download succeeded. */
    void complete(boolean success) throws IOException;

    boolean isCompleted();

    /** Throws away what was cached so far. */
    void drop() throws IOException;

    void close() throws IOException;
}
