/*
 * Static, stateless helpers for channel pages. They report channel subscriptions, choose toast
 * text for failed subscribe and unsubscribe calls, handle back from a push-opened page, and report
 * push openings. The class is package-private, so only classes in this package can use it.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

class ChannelPageUtil {

    protected static void reportSubscribeChannel(Channel channel, String groupId,
                                                 String groupFromId, String refer) {
        // This Card is built only to carry the group ids into the report.
        Card cardReport = new Card();
        cardReport.groupFromId = groupFromId;
        cardReport.groupId = groupId;
        String action;
        int newLogType;
        ContentValues fieldMapValues = new ContentValues();
        // A refer of "webViewDiscover" gives action and actionSrc "webViewDiscover" with log type
        // 300. Any other value, null included, gives "searchResultView" with 302.
        if ("webViewDiscover".equals(refer)) {
            action = "webViewDiscover";
            newLogType = 300;
            fieldMapValues.put("actionSrc", "webViewDiscover");
        } else {
            action = "searchResultView";
            newLogType = 302;
            fieldMapValues.put("actionSrc", "searchResultView");
        }
        ReportProxy.logEventWithParam(null, "createChannel", "actionSrc", action);
        YdReportHelper.reportBookChannel(40, newLogType,
                channel, cardReport, null, null, fieldMapValues);
    }

    protected static void showSubscribeFailToast(int status) {
        String message = "";
        // Status 800 uses the common error text, status 5 keeps the message empty, and status 404
        // uses create_channel_failed.
        if (status > 699) {
            message = CustomizedToastUtil.getCommenErrorMsg(status);
        } else if (status == 5) {
            // no prompt text for this status
        } else {
            message = ResourceUtil.getString(R.string.create_channel_failed);
        }
        // showPrompt is still called for status 5, with an empty message.
        CustomizedToastUtil.showPrompt(message, false);
    }

    protected static void showUnSubscribeFailToast(int status) {
        String message = "";
        // The status mapping matches the subscribe case, but the fallback text is
        // delete_channel_failed.
        if (status > 699) {
            message = CustomizedToastUtil.getCommenErrorMsg(status);
        } else if (status == 5) {
            // no prompt text for this status
        } else {
            message = ResourceUtil.getString(R.string.delete_channel_failed);
        }
        CustomizedToastUtil.showPrompt(message, false);
    }

    protected static void onPushPageBackClicked(Activity activity) {
        // Without a running task list, back does nothing further.
        if (RunningTaskUtil.getRunningTaskList(activity) == null) {
            return;
        }
        ActivityManager.RunningTaskInfo wellatroInfo = RunningTaskUtil.getRunningTaskInfo(activity);
        // If a running task is found, it is moved to the front. Otherwise event 3124 and
        // openByPushTopic are reported and the home activity is launched.
        if (wellatroInfo != null) {
            RunningTaskUtil.moveTaskToFront(activity, wellatroInfo);
        } else {
            new Report.Builder(3124).submit();
            ReportProxy.logEvent(null, "openByPushTopic");
            NavibarHomeActivity.launchToGroup(activity, null, null,
                    false);
        }
    }

    protected static void reportOpenPush(String pushContent, String channelId,
                                         PushMeta pushMeta) {
        // Nothing is reported unless both channelId and pushMeta are present.
        if (channelId != null && pushMeta != null) {
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportClickPushNotification(channelId, pushMeta, pushContent, null);
            // The API request is set up first and sent only by dispatch.
            readDocReportApi.dispatch();
            YdReportHelper.reportClickPushNotification(48, channelId,
                    pushContent, pushMeta, null, null,
                    TimeUtil.getCurrentTimeForLog());
            ReportProxy.logEvent(null, "clickPushDoc");
        }
    }
}
