/*
 * Submits online report 21 with channel and page only for the first scroll finish after each
 * setOnOpenApp call; later calls do nothing until it is set again.
 */
package com.wellatro.news.report;

import com.wellatro.report.OnlineReport;

public class OpenAppFirstScrollOnlineReport {
    private static boolean shouldReport;

    public static void setOnOpenApp() {
        shouldReport = true;
    }

    public static void reportScrollFinish(String channelId, String channelFromId, int page) {
        if (shouldReport) {
            OnlineReport.newBuilder(21).fromId(channelFromId).channelId(channelId).page(page).submit();
            shouldReport = false;
        }
    }
}
