/*
 * Collects per-document timing data for article opens and reports how long each took from click to
 * display. Feed code records an API send/receive pair with addApiInfo and doc fields with
 * addDocInfo, addDocClickEvent stamps the click time, and addDocShownEvent joins the three maps
 * into a PerformanceRecord, classifies it with calculate() and submits a type 41 report. A
 * separate WebView path gathers the preloaded resource URLs per doc and, in
 * webViewOpenDocIdSuccess, measures from the stored click time and reports to Report, ReportProxy
 * and optionally a JSON upload. All state sits in HashMaps keyed by docId inside a lazily created
 * singleton.
 */
package com.wellatro.news.api.performancereport;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PerformanceDataSender {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile PerformanceDataSender sInstance;
    /**
     * When false, the add and remove methods for API, click and doc info return at once, while the
     * WebView methods and removeWebViewResourceInfo still run.
     */
    public static boolean needPerformanceData = true;
    /**
     * Filled only by addDocInfo; addDocShownEvent builds a report only for docs that have an entry
     * here.
     */
    private final Map<String, PerformanceRecord> mDataSetDocInfo = new HashMap<>();
    private final Map<String, long[]> mDataSetApiInfo = new HashMap<>(); // <docId, <apiSendTs, apiReceiveTs>>
    private final Map<String, long[]> mDataSetUserActionInfo = new HashMap<>(); // <docId, <clickTs, viewTs>>
    private final Map<String, String> mWebResourcesUsedInfo = new HashMap<>(); // <docId, resourceUsed>
    /**
     * Gates only the JSON upload in webViewOpenDocIdSuccess; the Report and ReportProxy calls
     * there run either way.
     */
    private static boolean needSendToPrivateServer = false;

    public static PerformanceDataSender getInstance() {
        if (sInstance == null) {
            synchronized (PerformanceDataSender.class) {
                if (sInstance == null) {
                    sInstance = new PerformanceDataSender();
                }
            }
        }
        return sInstance;
    }

    private PerformanceDataSender() {
    }

    /**
     * Replaces any earlier pair for the doc; the first value becomes apiSendTs and the second
     * apiReceiveTs, so the argument order decides the computed mode.
     */
    public void addApiInfo(String docId, long apiStartTs, long apiReturnTs) {
        if (!needPerformanceData) {
            return;
        }
        mDataSetApiInfo.remove(docId);
        long[] info = new long[]{apiStartTs, apiReturnTs};
        mDataSetApiInfo.put(docId, info);
    }

    public void removeApiInfo(String docId) {
        if (!needPerformanceData) {
            return;
        }
        mDataSetApiInfo.remove(docId);
    }

    /**
     * Starts a fresh measurement, so clicking the same doc again restarts the clock; the view slot
     * stays 0 until addDocShownEvent fills it.
     */
    public void addDocClickEvent(String docId) {
        if (!needPerformanceData) {
            return;
        }
        mDataSetUserActionInfo.remove(docId);
        long clickTs = System.currentTimeMillis();
        long[] info = new long[]{clickTs, 0l};
        mDataSetUserActionInfo.put(docId, info);
    }

    /**
     * Without a prior click nothing is reported, yet clearData below still drops every entry for
     * the doc.
     */
    public void addDocShownEvent(String docId) {
        if (!needPerformanceData) {
            return;
        }
        long shownTs = System.currentTimeMillis();
        if (mDataSetUserActionInfo.containsKey(docId)) {
            long[] info = mDataSetUserActionInfo.get(docId);
            info[1] = shownTs;

            // A click without doc info registered through addDocInfo yields no report, but the
            // data is still cleared.
            PerformanceRecord record = mDataSetDocInfo.get(docId);
            if (record != null) {
                record.clickTs = info[0];
                record.viewTs = info[1];

                long[] apiInfo = mDataSetApiInfo.get(docId);
                if (apiInfo != null) {
                    record.apiSendTs = apiInfo[0];
                    record.apiReceiveTs = apiInfo[1];
                } else {
                    // With no API entry both times are 0, so calculate() gives Mode4 whenever view
                    // follows click (click 1000, view 1300: click2View 300 > 0), and the branch
                    // below returns without reporting.
                    record.apiSendTs = 0l;
                    record.apiReceiveTs = 0l;
                }

                record.calculate();
                String action_id;
                if (record.mode == PerformanceRecord.Mode1) {
                    action_id = "notPreload";
                } else if (record.mode == PerformanceRecord.Mode2 || record.mode == PerformanceRecord.Mode3) {
                    action_id = "isPreload";
                } else {
                    // Mode0 and Mode4 return here before clearData, so all four entries for the
                    // doc stay until a later click, addApiInfo or removal replaces them.
                    return;
                }
                new Report.Builder(41)
                        .docId(record.docId)
                        .actionId(action_id)
                        .actionDuration((int) record.click2View)
                        .submit();
            }
        }
        // Runs after reporting, or when the doc was never clicked or registered, so each shown
        // event consumes the doc's collected data.
        clearData(docId);
    }

    public void removeDocEvent(String docId) {
        if (!needPerformanceData) {
            return;
        }
        mDataSetUserActionInfo.remove(docId);
    }

    public void removeDocInfo(String docId) {
        if (!needPerformanceData) {
            return;
        }
        mDataSetDocInfo.remove(docId);
    }

    public void addDocInfo(String docId, String title, String source, int mediaType, String ctype) {
        if (!needPerformanceData) {
            return;
        }
        if (mDataSetDocInfo.containsKey(docId)) {
            return;
        }
        PerformanceRecord record = new PerformanceRecord();
        record.docId = docId;
        record.docTitle = title;
        record.source = source;
        record.mediaType = mediaType;
        record.ctype = ctype;
        mDataSetDocInfo.put(docId, record);
    }

    /**
     * The first three removals check needPerformanceData, so with the flag off only the WebView
     * resource info is dropped.
     */
    public void clearData(String docId) {
        removeApiInfo(docId);
        removeDocInfo(docId);
        removeDocEvent(docId);
        removeWebViewResourceInfo(docId);
    }

    /**
     * Builds a ';'-separated list of URLs per doc.
     */
    public void webViewUsingLocalResourceForDocId(String docId, String localResourceUrl) {
        StringBuilder sb;
        String existedInfo = mWebResourcesUsedInfo.get(docId);
        if (TextUtils.isEmpty(existedInfo)) {
            sb = new StringBuilder();
        } else {
            // The length is checked before appending, so the stored string can go past 1000
            // characters by one URL and its separator.
            if (existedInfo.length() > 1000) { //此条文章预加载数据过多，不再添加
                return;
            }
            sb = new StringBuilder(existedInfo);
            sb.append(";");
        }
        sb.append(localResourceUrl);
        mWebResourcesUsedInfo.put(docId, sb.toString());
    }

    /**
     * Measures from the click time stored by addDocClickEvent; it does not clear any data for the
     * doc.
     */
    public void webViewOpenDocIdSuccess(String docId, boolean abTestAllowUsingLocalWebViewResource, String docTitle) {
        long timeNow = System.currentTimeMillis();
        long timeStart = 0l;
        if (mDataSetUserActionInfo.containsKey(docId)) {
            long[] info = mDataSetUserActionInfo.get(docId);
            timeStart = info[0];
        }
        // A click entry whose view slot was already set still keeps its click time, so only docs
        // never clicked, or cleared since, are skipped.
        if (timeStart < 100) { // no valid click timestamp recorded, skip reporting
            return;
        }
        long timeSpan = timeNow - timeStart;
        String existedInfo = mWebResourcesUsedInfo.get(docId);
        boolean isEmpty = TextUtils.isEmpty(existedInfo);

        if (needSendToPrivateServer) {
            WebViewPerformRecord record = new WebViewPerformRecord();
            record.docId = docId;
            record.docTitle = docTitle;
            record.click2Shown = timeSpan;
            record.resourcesUsed = isEmpty ? "null" : existedInfo; //null用于记录本次没有使用任何预加载的WebView资源
            record.reportTime = System.currentTimeMillis();
            HipuAccount hipuAccount = GlobalDataCache.getInstance().getActiveAccount();
            record.userId = hipuAccount.userid;
            record.abTestAllow = abTestAllowUsingLocalWebViewResource;
            String content = record.toString();
            String url = "http://203.0.113.10:3003/perf/uploadperfdata4Webview";
            APIExecutor.Post_Content_For_3rd_Party("webviewdata", url, content, "application/json; charset=utf-8");
        }

        // The Report event is skipped in debug builds; the ReportProxy events below are sent in
        // both.
        if (!BuildConfig.DEBUG) {
            new Report.Builder(41)
                    .docId(docId)
                    .actionId(isEmpty ? "webViewNotPreload" : "webViewIsPreload")
                    .actionDuration((int) timeSpan)
                    .extraParams("preloadInfo", isEmpty ? "null" : existedInfo)
                    .extraParams("allowPreload", abTestAllowUsingLocalWebViewResource)
                    .submit();
        }
        // Turns milliseconds into 100 ms buckets capped at 100: 2345 ms becomes 23, and 15000 ms
        // becomes 150, then 100.
        timeSpan = (int) timeSpan / 100;
        if (timeSpan > 100) {
            timeSpan = 100;
        }

        if (abTestAllowUsingLocalWebViewResource) {
            ContentValues contentValues = new ContentValues();
            // The count is the number of ';'-separated URLs, so "a;b;c" gives 3 and no resources
            // gives 0.
            contentValues.put("count", isEmpty ? 0 : existedInfo.split(";").length);
            ReportProxy.logEvent(ContextUtil.getContext(), "WebViewWithLocalR", String.valueOf(timeSpan), contentValues);
        } else {
            ReportProxy.logEvent(ContextUtil.getContext(), "WebViewWithoutLocalR", String.valueOf(timeSpan));
        }
    }

    private void removeWebViewResourceInfo(String docId) {
        mWebResourcesUsedInfo.remove(docId);
    }

    private class WebViewPerformRecord implements Serializable {
        private static final long serialVersionUID = 0L;

        @SerializedName("docId")
        @Expose
        public String docId;

        @SerializedName("docTitle")
        @Expose
        public String docTitle;

        @SerializedName("userId")
        @Expose
        public long userId;

        @SerializedName("reportTime")
        @Expose
        public long reportTime;

        @SerializedName("click2Shown")
        @Expose
        public long click2Shown;

        @SerializedName("resourcesUsed")
        @Expose
        public String resourcesUsed;

        @SerializedName("abTestAllow")
        @Expose
        public boolean abTestAllow;

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
