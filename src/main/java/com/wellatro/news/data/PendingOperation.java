/*
 * Mutable record of a queued request, holding its URL, POST body, timestamp and retry count in
 * public fields.
 */
package com.wellatro.news.data;

public class PendingOperation {

    public static final int MAX_RETRY_COUNT = 10;

    public int recordId;
    public long date;
    public String operation;
    public String requestUrl;
    public String postParam;
    public int retryCount;
    public int ext2;
    public String ext1;

}
