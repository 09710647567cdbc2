/*
 * Stand-in for the native layout core's error value (the reader's renderer is a native library
 * that is not rebuilt here): a code and its text.
 */
package com.torbedor.iReader.JNI.engine;

public class ZLError {

    public int code;
    public String msg;

    public ZLError() {
    }

    public ZLError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ZLError{code=" + code + ", msg=" + msg + "}";
    }
}
