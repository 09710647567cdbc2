package com.torbedor.iReader.voice.down;

/**
 * The states of a chapter download.
 */
public class DownloadStatus {

    public static final int DEFAULT = 0;
    public static final int WAIT = 1;
    public static final int RUN = 2;
    public static final int STOP = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;
    /** Buying the chapter before it downloads. */
    public static final int LOADING_FEE = 6;
}
