/*
 * Runs the action attached to a tapped common-card push notification. launch() accepts only
 * intents whose action equals "push_common_card_action_key", ignoring case. It reads the PushData
 * extra, parses its extra string as JSON, and hands the "action" name and "actionParams" object to
 * a new helper. The helper builds refresh data from the push meta. processAction() runs a
 * TemplateProcessor with that data and the context, reports the click as CLICK_PUSH_COMMON_CARD
 * with the push rid, then releases any video view. Failures are logged, not rethrown.
 */
package com.wellatro.news.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.news.data.PushData;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateProcessor;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.video.VideoManager;

import org.json.JSONObject;

public class PushTemplateHelper<T extends BaseTemplate> extends BaseCardViewActionHelper<T> implements IActionHelper<T> {
    private static final String TAG = "PushTemplateHelper";
    private PushData pushData;
    private Context context;

    public PushTemplateHelper(Context context, PushData pushData) {
        this.pushData = pushData;
        // refreshData is inherited; it is built from the push meta before being wrapped with the
        // context.
        refreshData = RefreshData.fromPushData(pushData.meta);
        // The context field is filled through the updateRelatedData() override below; the
        // constructor never assigns it directly.
        updateRelatedData(new ActionHelperRelatedData(refreshData, context));
    }

    public RefreshData getRefreshData() {
        return refreshData;
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        super.updateRelatedData(relatedData);
        // Keeps the context that processAction() passes to the processor.
        this.context = relatedData.context;
    }

    public void processAction(String actionString, JSONObject actionParams) {
        // An empty action does nothing and sends no report.
        if(!TextUtils.isEmpty(actionString)) {
            try {
                TemplateProcessor processor = new TemplateProcessor();
                TemplateProcessor action = processor.actionProcessor(actionString);
                // If any step here throws, the catch also skips the click report and the video
                // release.
                action.dataParser(null, actionParams).updateContext(context).updateRefreshData(refreshData)
                    .processAction();

                YdReportHelper.reportClickPushNotification(0, pushData.rid, PushConstants.ONLINE_SUBTYPE.CLICK_PUSH_COMMON_CARD,
                        pushData.meta, null, null, TimeUtil.getCurrentTimeForLog());
                onLeavingFeeds();
            } catch (Exception e) {
                LogUtils.e(TAG, "processActionError:" + e.getMessage());
            }
        }
    }

    private void onLeavingFeeds() {
        VideoManager.getInstance().hideAndReleaseVideoView();
    }

    public Context getContext() {
        return context;
    }

    public static void launch(Context context, Intent intent) {
        // Each missing piece (intent, action, data) is logged and ends the launch quietly.
        if (intent == null) {
            LogUtils.d("notification_log", "launch:intent is null");
            return;
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtils.d("notification_log", "launch:action is null");
            return;
        }

        if (action.equalsIgnoreCase("push_common_card_action_key")) {
            PushData pushData = (PushData) intent.getSerializableExtra("push_data_key");
            if (pushData == null) {
                LogUtils.d("notification_log", "launch:PushData is null");
                return;
            }

            LogUtils.d("notification_log", "launch:PushData:" + pushData.toString());
            // Push data with an empty extra string carries no action to run.
            if (!TextUtils.isEmpty(pushData.extra)) {
                try {
                    //parse actionJson
                    JSONObject actionJson = new JSONObject(pushData.extra);

                    //start processAction
                    PushTemplateHelper helper = new PushTemplateHelper<>(context, pushData);
                    // A missing "action" yields an empty string, so processAction() does nothing;
                    // a missing "actionParams" yields null.
                    String actionString = actionJson.optString("action");
                    JSONObject actionParams = actionJson.optJSONObject("actionParams");
                    helper.processAction(actionString, actionParams);
                } catch (Exception e) {
                    LogUtils.e("notification_log", "launch:Error:" + e.getMessage());
                }
            }
        }
    }
}
