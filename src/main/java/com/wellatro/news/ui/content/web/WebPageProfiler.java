/*
 * Collects timings for one content page and writes them to the debug log. startFetchContent and
 * fetchContentCompleted time the content fetch. saveLoadPageTime stores page timings, which the
 * scripts below compute in the page and pass to container._saveLoadPageTime. reportData then logs
 * what has been gathered. Time fields hold -1 until recorded.
 */
package com.wellatro.news.ui.content.web;

import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.ContentContainer;
import com.wellatro.news.util.Log;

import java.net.URL;

public class WebPageProfiler {
    private static final String TAG = WebPageProfiler.class.getSimpleName();
    /**
     * -1 means no fetch was started, which reportData treats as data from cache.
     */
    private long mFetchTimeStart = -1;
    private long mFetchContentTime = -1;

    private URL mURL;
    private int mDns;
    private int mConnect;
    private int mTtfb;
    private int mBasePage;
    private int mFrontEnd;
    private long mPageStartTime = -1;

    public void startFetchContent() {
        mFetchTimeStart = System.currentTimeMillis();
        Log.d(TAG, "Fetch fetchCardContent:" + mFetchTimeStart);
    }

    /**
     * Subtracts mFetchTimeStart, so startFetchContent must come first.
     */
    public void fetchContentCompleted() {
        mFetchContentTime = System.currentTimeMillis() - mFetchTimeStart;
    }

    public void reportData(ContentContainer contentContainer, @Nullable Card data) {
        if (data == null) {
            return;
        }

        // Only content type 0 is reported; page timing is logged only when the card's mediaType is
        // not 0.
        if (contentContainer.mContentType == 0) {
            boolean isNormalNews = data.mediaType == 0;
            if (mFetchTimeStart == -1) {
                Log.d(TAG, "Fetch data from cache.");
            } else {
                // If fetchContentCompleted was never called, the fetch is timed up to this report,
                // e.g. started at t and reported at t+350 gives 350 ms.
                mFetchContentTime = mFetchContentTime == -1 ? System.currentTimeMillis() - mFetchTimeStart : mFetchContentTime;
                Log.d(TAG, "Fetch time = " + mFetchContentTime + "ms.");
            }

            WebViewCard.WebPageData webPageData = contentContainer.getWebPageLoadData();
            if (webPageData != null) {
                Log.d(TAG, "load duration = " + webPageData.jsLoadDuration + ", isSuccessful = " + webPageData.pageLoadSuccessful);
            }

            if (!isNormalNews) {
                // Uses the values from the last saveLoadPageTime call, or zeros and no URL if none
                // came.
                logNavigationTimingData(mURL, mDns, mConnect, mTtfb, mBasePage, mFrontEnd);
            }
        } else {
            Log.d(TAG, "No need to send measure data.");
        }
    }

    ///////////////////////////////
    ////// Javascript code
    public static final String PERFORMANCE_SCRIPT = "function (){var timing = window.performance.timing;"
            + "container._saveLoadPageTime(timing.domainLookupEnd - timing.domainLookupStart, timing.connectEnd - timing.connectStart, timing.responseStart - timing.connectEnd, timing.responseEnd - timing.responseStart, timing.loadEventStart - timing.responseEnd);"
            + "console.log(timing.loadEventStart - timing.navigationStart);}";

    /**
     * Runs at once and reports five durations: DNS lookup, connect, connectEnd to first response
     * byte, response download, and responseEnd to loadEventStart. It also logs the total from
     * navigationStart. PERFORMANCE_SCRIPT holds the same body as a bare function with no
     * javascript: prefix and no call.
     */
    public static final String PERFORMANCE_TIMING_SCRIPT = "javascript:(function (){var timing = window.performance.timing;"
            + "container._saveLoadPageTime(timing.domainLookupEnd - timing.domainLookupStart, timing.connectEnd - timing.connectStart, timing.responseStart - timing.connectEnd, timing.responseEnd - timing.responseStart, timing.loadEventStart - timing.responseEnd);"
            + "console.log(timing.loadEventStart - timing.navigationStart);})();void(0);";

    /**
     * Waits 1000 ms before reading, giving the page time to reach its load event; the Navigation
     * Timing standard keeps loadEventStart at 0 until then.
     */
    public static final String PERFORMANCE_TIMING_WITH_DELAY = "javascript:setTimeout(function (){var timing = window.performance.timing;"
            + "container._saveLoadPageTime(timing.domainLookupEnd - timing.domainLookupStart, timing.connectEnd - timing.connectStart, timing.responseStart - timing.connectEnd, timing.responseEnd - timing.responseStart, timing.loadEventStart - timing.responseEnd);"
            + "console.log(timing.loadEventStart - timing.navigationStart);}, 1000);void(0);";

    ///////////////////////////////

    public void onPageStarted() {
        // Keeps only the first start time; later page starts leave it as is.
        if (mPageStartTime == -1) {
            mPageStartTime = System.currentTimeMillis();
        }
        Log.d(TAG, "onPageStarted");
    }

    /**
     * Overwrites any earlier values, so only the latest set is logged.
     */
    public void saveLoadPageTime(URL url, int dns, int connect, int ttfb, int basePage, int frontEnd) {
        mURL = url;
        mDns = dns;
        mConnect = connect;
        mTtfb = ttfb;
        mBasePage = basePage;
        mFrontEnd = frontEnd;
    }

    private void logNavigationTimingData(URL url, int dns, int connect, int ttfb, int basePage, int frontEnd) {
        StringBuilder sb = new StringBuilder();
        sb.append("(dns:").append(dns).append(", connect = ").append(connect)
                .append(", ttfb = ").append(ttfb).append(", basePage = ").append(basePage)
                .append(", frontEnd = ").append(frontEnd);
        // Host, path and the closing parenthesis are added only when a URL was saved.
        if (url != null) {
            sb.append(", host = ").append(url.getHost()).append(", path = ").append(url.getPath()).append(")");
        }

        Log.d(TAG, sb.toString());
    }
}
