package com.torbedor.aac.player;

import com.torbedor.iReader.JNI.engine.ZLError;

/**
 * An audio read error, with the byte offset where reading stopped.
 */
public class AacError extends ZLError {

    public long mOffset;

    public AacError(EnumError error) {
        super(error.code, error.msg);
    }

    public AacError(ZLError error) {
        super(error.code, error.msg);
    }
}
