package com.torbedor.iReader.Platform.Collection.behavior.repair;

/**
 * How events are kept and sent.
 */
public class EventFlags {

    /** Log lines as plain text rather than JSON. */
    public static final boolean LOG_PLAIN_TEXT = false;
    /** Send the zipped logs as they are. */
    public static final boolean NO_ENCRYPT = true;
    /** The most bytes of logs one upload takes. */
    public static final long MAX_ZIP_SIZE = 512 * 1024;
    /** Days a log file is kept before it is deleted unsent. */
    public static final int RETAIN_DAYS = 7;
    /** Delay before the next upload, in ms. */
    public static final long UPLOAD_TIMER = 5 * 60 * 1000;
}
