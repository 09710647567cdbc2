/*
 * Reports request events through ReportProxy. Sends are logged only for keyword list requests.
 * Failures are logged in two ways: non-IO network exceptions that have a cause are reported for
 * any tag, with host, IP and full URL, while network failures on keyword requests are reported
 * with the retry count, host, error code and HTTP code.
 */
package com.wellatro.news.api.network;

import android.content.ContentValues;

import com.wellatro.network.error.RequestStatusMonitor;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.exception.NetworkNonIOException;
import com.wellatro.report.ReportProxy;

import io.reactivex.annotations.Nullable;

import javax.inject.Inject;

public class YdRequestStatusMonitor implements RequestStatusMonitor {
    @Inject
    YdRequestStatusMonitor() {
    }

    @Override
    public void onRequestSend(@Nullable String tag) {
        if (tag == null) return;

        if (tag.contains("news-list-for-keyword")) {
            ReportProxy.logEventWithParam(null, "search_channel_network_status_monitor", "onKeywordRequestSend", tag);
        }
    }

    @Override
    public void onRequestFail(@Nullable String tag, Throwable failedReason, int retryCount) {
        // This check comes before the null tag test, so these failures are reported even for
        // untagged requests. The event label is the cause's simple class name followed by the tag,
        // or the class name alone when there is no tag.
        if (failedReason instanceof NetworkNonIOException && failedReason.getCause() != null) {
            ContentValues clueInfo = new ContentValues();
            NetworkNonIOException networkNonIOException = (NetworkNonIOException) failedReason;
            clueInfo.put("domainHost", networkNonIOException.domainHost);
            clueInfo.put("domainIp", networkNonIOException.domainIp);
            clueInfo.put("fullUrl", networkNonIOException.fullUrl.toString());

            ReportProxy.logEvent(null, "Non_IO_Network_Exception", failedReason.getCause()
                    .getClass().getSimpleName() + (tag == null ? "" : tag), clueInfo);
            return;
        }

        if (tag == null) return;

        if (failedReason instanceof NetworkException && tag.contains("news-list-for-keyword")) {
            NetworkException networkException = (NetworkException) failedReason;
            int errorCode = networkException.errorCode;
            int httpCode = networkException.httpCode;

            String host = networkException.fullUrl.getHost();

            // For example, retry 2 against host h with error code 8 and HTTP 500 logs the label
            // Fail_2_h with the value 8_500.
            ReportProxy.logEventWithParam(null, "search_channel_network_status_monitor", "Fail_" + retryCount + "_" + host, errorCode + "_" + httpCode);

            // Error code 3 is left out of the keyword failure event but is still logged by the
            // line above.
            if (errorCode != 3) {
                ReportProxy.logEventWithParam(null, "search_channel_network_status_monitor", "onKeywordRequestFail", tag);
            }

            // For error code 8, the underlying cause is also sent as an error report when one
            // exists.
            if (errorCode == 8 && failedReason.getCause() != null) {
                ReportProxy.reportError(failedReason.getCause());
            }
        }
    }
}
