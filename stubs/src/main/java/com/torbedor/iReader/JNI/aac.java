/*
 * Stand-in for the native AAC core (a native library, part of the reader's native engine, that is
 * not rebuilt here): it reads protected audio headers and decrypts protected streams. Without it no
 * protected header is recognized and no stream opens, so protected chapters report bad data and
 * their callers fall back; plain AAC files play through the Java decoder path.
 */
package com.torbedor.iReader.JNI;

import com.torbedor.iReader.JNI.engine.ZLError;

public class aac {

    /** The native core is absent: nothing can be opened or read. */
    public static final int ERROR_NO_CORE = 405;

    private ZLError openError;

    /** Returns the protected header's length, or -1 when the bytes hold no header it knows. */
    public static int getHeaderLength(byte[] header, int length) {
        return -1;
    }

    /** Writes the file's audio info as JSON text into buffer; -1 when it can't be read. */
    public static int getAacInfo(String path, byte[] buffer, int length) {
        return -1;
    }

    public int initStream(byte[] header, int headerLength, byte[] token, int tokenLength) {
        openError = new ZLError(ERROR_NO_CORE, "native aac core not available");
        return -1;
    }

    public ZLError getOpenError() {
        return openError;
    }

    public int readStream(byte[] in, int inLength, byte[] out, int outLength, int offset) {
        return -1;
    }
}
