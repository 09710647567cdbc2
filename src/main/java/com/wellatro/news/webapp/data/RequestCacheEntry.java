package com.wellatro.news.webapp.data;

/**
 * One cached web-app request: its key (the url), the response text and when it was stored.
 */
public class RequestCacheEntry {
    public final String key;
    public final String data;
    public final long timeMillis;

    public RequestCacheEntry(String key, String data, long timeMillis) {
        this.key = key;
        this.data = data;
        this.timeMillis = timeMillis;
    }

    @Override
    public String toString() {
        return "RequestCacheEntry{key=" + key + ", time=" + timeMillis + ", length="
                + (data == null ? 0 : data.length()) + "}";
    }
}
