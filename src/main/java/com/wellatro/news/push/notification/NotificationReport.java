/*
 * Submits analytics events through OnlineReport for the notification recommend feature: one
 * records a widget name, the other a page and an on/off state. Each call builds and submits a new
 * report at once.
 */
package com.wellatro.news.push.notification;

import com.wellatro.report.OnlineReport;

import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

/**
 * <p/>
 * Notification埋点统计类
 */

public class NotificationReport {
    public static final String HOT_WORD = "hot_word";

    public static final String SET = "set";
    public static final String NO = "no";
    public static final String MORE_NEWS = "more_news";

    public static void reportNotificationRecommendEvent(String widgetName) {
        OnlineEntity onlineEntity =
                new OnlineReport.OnlineEntityBuilder().id(9, "").build();
        OnlineUserActionReport onlineUserActionReport = new OnlineUserActionReport();
        onlineUserActionReport.widgetName = widgetName;
        new OnlineReport.Builder(3).OnlineUserActionReport(onlineUserActionReport)
                .onlineEntity(onlineEntity).submit();
    }

    public static void reportNotificationRecommendPageState(boolean aloneState, boolean open) {
        OnlineUserActionReport onlineUserActionReport = new OnlineUserActionReport();
        // Page 24 when aloneState is true, 25 otherwise; status is "on" or "off".
        onlineUserActionReport.page = aloneState ? 24 : 25;
        onlineUserActionReport.status = open ? "on" : "off";
        new OnlineReport.Builder(3).OnlineUserActionReport(onlineUserActionReport).submit();
    }
}
