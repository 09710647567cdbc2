/*
 * Reports which interest-onboarding variant was chosen through two channels: reportUmeng sends a
 * named event carrying one "content" parameter through ReportProxy, and reportLog maps the variant
 * number to a widget name and submits a user-action record through OnlineReport.
 */
package com.wellatro.news.ui.interestsplash.util;

import com.wellatro.news.util.LogUtils;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.ReportProxy;

import java.util.HashMap;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

public class InterestUtils {
    public static final String TAG="InterestUtils";
    //2020性别期望
    public static final String UMENG_GENDER="2020_7_15_GenderExpectation";
    //2020内容兴趣
    public static final String UMENG_CONTENT="2020_7_15_ContentInterest";
    public static final String UEMNG_LOCAL_ABTEST="2020_7_15_InteresAbtest";

    public static final String LOG_NO_OPEN_SCREEN = "noOpenscreen";
    public static final String LOG_USER_EXPECTATION = "userExpectation";
    public static final String LOG_CONTENT = "contentInterest";

    public static void reportUmeng(String eventId, String content) {
        HashMap<String, String> uMengParams = new HashMap<>();
        uMengParams.put("content", content);
        // The parameter map always has the single key "content"; the first argument is passed as
        // null.
        ReportProxy.logEvent(null, eventId, uMengParams);

    }
    public static void reportLog(int localTest){
        String widgetName = null;
        // Only variants 0, 1 and 2 have widget names.
        switch (localTest) {
            case 0:
                widgetName=LOG_NO_OPEN_SCREEN;
                break;
            case 1:
                widgetName = LOG_USER_EXPECTATION;
                break;
            case 2:
                widgetName = LOG_CONTENT;
                break;
                default:
                    // Any other variant returns before logging, so no online report is sent for
                    // it.
                    return;
        }
        LogUtils.e(TAG, widgetName);
        // The record carries action 0 and the chosen widget name, and is wrapped and submitted
        // through the builder below.
        OnlineUserActionReport userActionReport = new OnlineReport.UserActionReportBuilder()
                .action(0)
                .widgetName(widgetName)
                .build();
        new OnlineReport.Builder(43)
                .OnlineUserActionReport(userActionReport)
                .submit();
    }
}
