package com.torbedor.iReader.voice.exception;

import com.torbedor.iReader.JNI.engine.ZLError;

/**
 * The audio engine could not play a protected chapter with the token it was given. The player
 * fetches a new token (or reports the error) from the engine's error code.
 */
public class DrmException extends MediaException {

    private final DrmError error;

    public DrmException(String message, ZLError zlError) {
        super(message);
        this.error = new DrmError(zlError);
    }

    public DrmError getError() {
        return error;
    }

    /** The engine's error behind the failure. */
    public static class DrmError {
        public final ZLError mZLError;

        DrmError(ZLError zlError) {
            this.mZLError = zlError;
        }
    }
}
