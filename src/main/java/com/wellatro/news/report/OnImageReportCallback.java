/*
 * Callback held in the image loader settings that receives image reports: oversized images,
 * invalid direct URLs, request timing, cumulative success and failure counts, and load exceptions.
 */
package com.wellatro.news.report;

import com.bumptech.glide.load.engine.GlideException;

public interface OnImageReportCallback {
    void onReportLargeImage(String fullLargeUrl, long imageByte);
    void onReportInvalidDirectUrl(String fullLargeUrl);
    void onReportImageStatisticsInfo(ReportStatisticsInfo reportStatisticsInfo);
    void onReportSuccessAndFailedCount(long successCount, long failedCount);
    void onReportException(GlideException e);
}
