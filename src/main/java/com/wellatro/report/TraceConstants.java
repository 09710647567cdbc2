/*
 * Holds string names for offline, realtime and detailed log settings; reloadTraceSetting has an
 * empty body and changes nothing.
 */
package com.wellatro.report;

public class TraceConstants {
    public static final String OFFLINE_LOG = "YdLogOffline";
    public static final String REALTIME_LOG = "YdLogRealtime";
    public static final String REALTIME_LOG2 = "YdLogRealtime2";
    public static final String ENABLE_DETAIL_OFFLINE_LOG = "log.tag.wellatroDetailLog";

    public static void reloadTraceSetting() {

    }
}
