/*
 * Forwards image-loading reports to the callback held in the image loader settings, doing nothing
 * while none is set, and keeps process-wide success and failure counters.
 */
package com.wellatro.news.report;

import com.wellatro.news.YdImageLoader;

public class ReportImageStatisticHelper {
    private static final String TAG = ReportImageStatisticHelper.class.getSimpleName();
    /**
     * The counters are static, never reset here, and incremented even when no callback is set, so
     * each report carries the running totals since the class loaded.
     */
    private static long sCountImageSuccess;
    private static long sCountImageFailed;

    public static void reportLargeImage(String fullLargeUrl, long imageByte) {
        if (YdImageLoader.getSettings().getOnImageReportCallback() != null) {
            YdImageLoader.getSettings().getOnImageReportCallback().onReportLargeImage(fullLargeUrl, imageByte);
        }
    }

    public static void reportTotalCostTime(ReportStatisticsInfo reportStatisticsInfo) {
        if (YdImageLoader.getSettings().getOnImageReportCallback() != null) {
            YdImageLoader.getSettings().getOnImageReportCallback().onReportImageStatisticsInfo(reportStatisticsInfo);
        }
    }

    private static void reportOnResourceSuccessAndFailed() {
        if (YdImageLoader.getSettings().getOnImageReportCallback() != null) {
            YdImageLoader.getSettings().getOnImageReportCallback().onReportSuccessAndFailedCount(sCountImageSuccess, sCountImageFailed);
        }
    }

    public static void generateOnResourceSuccessCount() {
        // After two successes and one failure the callback receives (2, 1).
        sCountImageSuccess++;
        reportOnResourceSuccessAndFailed();
    }

    public static void generateOnResourceFailedCount() {
        sCountImageFailed++;
        reportOnResourceSuccessAndFailed();
    }
}
