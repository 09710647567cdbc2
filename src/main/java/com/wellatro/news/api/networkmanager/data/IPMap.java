/*
 * Holds one address mapping from a source IPRecord to a target IPRecord, with an expiry timestamp,
 * a priority taken from the P_ constants, and flags for HTTP DNS origin and expiry handling.
 */
package com.wellatro.news.api.networkmanager.data;

public class IPMap {

    public static final int P_RETRY = 0;
    public static final int P_HARDCODE = 3;
    public static final int P_GSLB = 7; // gslb record
    public static final int P_HTTP_DNS = 10; //http dns

    public IPRecord from;
    public IPRecord to;
    public long expiredTs;
    public int priority;
    public boolean isByHttpDns;
    public boolean expiredProcessing;

    public IPMap(IPRecord from, IPRecord to, long expiredTs, boolean isByHttpDns, int priority) {
        this.from = from;
        this.to = to;
        this.expiredTs = expiredTs;
        this.isByHttpDns = isByHttpDns;
        this.priority = priority;
        // A new mapping always starts with expiry handling not yet in progress.
        expiredProcessing = false;
    }
}
