package com.torbedor.net;

/**
 * What a request reports to its listener, and the request itself as the source of the report.
 */
public abstract class HttpEvent {

    /** The request failed; data is the error's text. */
    public static final int EVENT_ON_ERROR = 0;
    /** The answer arrived; data is its body as text. */
    public static final int EVENT_ON_FINISH = 5;
    /** The answer as bytes: to {@code getUrlBytes}, and to a post before its text. */
    public static final int EVENT_ON_POST_FINISH = 6;
    /** A download into a file finished; data is the file's path. */
    public static final int EVENT_ON_FILE_FINISH = 7;
    /** The answer's headers arrived; data is a HashMap of them, "Location" included. */
    public static final int EVENT_ON_HEADER = 10;

    public abstract void cancel();
}
