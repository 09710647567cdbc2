package com.wellatro.news.report.push;

import com.wellatro.news.data.message.PushMeta;
import com.wellatro.report.ReportProxy;

import java.util.HashMap;

/**
 * Counts push clicks in the analytics events (beside the server record that ReadDocReportApi
 * keeps): "clickPushDoc" when a pushed document is read, "clickPushDialog" when the notification
 * or its pop-up is tapped.
 */
public final class PushClickReporter {

    private static final PushClickReporter INSTANCE = new PushClickReporter();

    private PushClickReporter() {
    }

    public static PushClickReporter getInstance() {
        return INSTANCE;
    }

    public void reportClickDoc(String docid, String displayType, String fromId, PushMeta pushMeta) {
        report("clickPushDoc", docid, displayType, fromId, pushMeta);
    }

    public void reportClickDialog(String docid, String displayType, String fromId, PushMeta pushMeta) {
        report("clickPushDialog", docid, displayType, fromId, pushMeta);
    }

    private static void report(String event, String docid, String displayType, String fromId, PushMeta pushMeta) {
        HashMap<String, String> params = new HashMap<>();
        putIfSet(params, "docId", docid);
        putIfSet(params, "displayType", displayType);
        putIfSet(params, "from_id", fromId);
        if (pushMeta != null) {
            putIfSet(params, "rtype", pushMeta.rtype);
            putIfSet(params, "rstype", pushMeta.rstype);
            putIfSet(params, "PID", pushMeta.pid);
            params.put("pushSource", String.valueOf(pushMeta.pushSource));
        }
        ReportProxy.logEvent(null, event, params);
    }

    private static void putIfSet(HashMap<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
