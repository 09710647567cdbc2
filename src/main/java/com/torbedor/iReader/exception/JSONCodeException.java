package com.torbedor.iReader.exception;

/**
 * A server answer whose JSON carries an error code instead of a body.
 */
public class JSONCodeException extends Exception {

    public final int mCode;

    public JSONCodeException(int code, String msg) {
        super(msg);
        this.mCode = code;
    }
}
