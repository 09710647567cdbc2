package com.torbedor.iReader.voice.exception;

/**
 * An error of the listening player whose message is meant for the reader (it is shown as is).
 */
public class MediaException extends Exception {

    public MediaException(String message) {
        super(message);
    }

    public MediaException(String message, Throwable cause) {
        super(message, cause);
    }
}
