/*
 * Implemented by an activity to add its own fields to both reports PageTimeEventEmitter sends when
 * that activity stops.
 */
package com.wellatro.news.util.activitylifecycle;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.report.Report;

public interface IPageTimeEventExtraParams {
    void addOfflineEventParams(Report.Builder offlineEventBuilder);
    void addOnlineEventParams(ReadDocReportApi onlineReportApi);
}
