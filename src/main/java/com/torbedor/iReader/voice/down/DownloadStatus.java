package com.torbedor.iReader.voice.down;

/**
 * The states of a chapter download.
 */
public enum DownloadStatus {
    DEFAULT,
    WAIT,
    RUN,
    STOP,
    ERROR,
    FINISH,
    /** Buying the chapter before it downloads. */
    LOADING_FEE
}
