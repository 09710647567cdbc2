/*
 * One mapping from a source record to the record that requests should use, with an expiry in epoch
 * milliseconds. LocalDNS.insertMap lets a new map replace older ones only when their priority is
 * equal or lower.
 */
package com.wellatro.networkdns;

import com.wellatro.news.api.networkmanager.data.IPRecord;

// IPMap to convert after DNS or GSLB.
public class IPMap {

    public static final int P_RETRY = 0;
    public static final int P_HARDCODE = 3;
    public static final int P_HTTP_DNS = 10;
    public static final int P_GSLB = 7;
    public IPRecord from;
    public IPRecord to;
    public long expiredTs;
    public boolean isByHttpDns;
    public int priority;
    /**
     * Set once lookup has requested a refresh, so the same expired map does not trigger another
     * request.
     */
    public boolean expiredProcessing;

    public IPMap(IPRecord from, IPRecord to, long expiredTs, boolean _isByHttpDns, int priority) {
        this.from = from;
        this.to = to;
        this.expiredTs = expiredTs;
        isByHttpDns = _isByHttpDns;
        this.priority = priority;
        expiredProcessing = false;
    }
}
