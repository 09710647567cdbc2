/*
 * Acts as a trampoline activity for live-stream pushes. generateLaunchIntentForZhiboPush builds an
 * intent to this activity carrying docid, plugin_type and source_type 11, and reports the push
 * click, or it returns a news page intent when the video plugin is missing. onCreate reads the
 * extras, starts the matching plugin activity through RePlugin and finishes at once.
 * generateLaunchIntentWithBundle lets callers supply the extras directly.
 */
package com.wellatro.news.replugin.liveplug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.PushData;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.TimeUtil;

//直播的跳转逻辑支持插件化

public class PluginRouterActivity extends HipuBaseAppCompatActivity {

    /**
     * Holds the launch extras. It is set once in onCreate and used only to decide whether routing
     * goes ahead.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_router);
        bundle = getIntent().getExtras();
        handlePluginActivity(bundle);

        // finish runs whether or not a plugin activity was started, so this router never stays on
        // screen.
        finish();
    }

    private void handlePluginActivity(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The type and doc id are read from the intent's extras, the same ones held in bundle.
        String type = getIntent().getStringExtra("plugin_type");
        if(TextUtils.isEmpty(type)){
            return;
        }
        String docId = getIntent().getStringExtra("docid");
        startPluginActivityByType(docId,type);

    }

    private void startPluginActivityByType(String docId, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        if (TextUtils.isEmpty(docId)) {
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK is set because the intent is started through RePlugin with this short-lived
        // activity as the context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // source_type is set to 11 again instead of being copied from the incoming intent.
        intent.putExtra("source_type", 11);
        intent.putExtra("docid", docId);

        // Only the video and image-text types start an activity inside "zhiboplug"; any other type
        // leaves the router to finish without launching anything.
        switch (type) {
            case PluginConstants.NEWS_ZHIBO:
                intent.setClassName(PluginConstants.PACKAGE_PLUGIN_LIVE, PluginConstants.ACTIVITY_PLUGIN_LIVE_NEWS);
                RePlugin.startActivity(this, intent, "zhiboplug", PluginConstants.ACTIVITY_PLUGIN_LIVE_NEWS);
                break;
            case PluginConstants.TUWEN2_ZHIBO:
                intent.setClassName(PluginConstants.PACKAGE_PLUGIN_LIVE, PluginConstants.ACTIVITY_PLUGIN_LIVE_TUWEN2);
                RePlugin.startActivity(this, intent, "zhiboplug", PluginConstants.ACTIVITY_PLUGIN_LIVE_TUWEN2);
                break;
            default:
                break;
        }
    }

    public static Intent generateLaunchIntentForZhiboPush(Context context, PushData pushData, String type) {
        // The default of 1 makes any unrecognized type skip the install check. type must be
        // non-null, since switching on a null String throws. For example, "zhibo_video" sets 0,
        // and if the plugin is not installed the method returns the news intent.
        int targetType = 1;
        switch (type) {
            case PluginConstants.NEWS_ZHIBO:
                targetType = 0;
                break;
            case PluginConstants.TUWEN2_ZHIBO:
                targetType = 1;
                break;
        }

        // video live falls back to the news page when the plugin is missing
        if (targetType == 0) {
            // This fallback returns before reportPush, so a push opened through the news page is
            // not reported here.
            if (!RePlugin.isPluginInstalled("zhiboplug")) {
                return NewsActivity.generateLaunchIntentForPushNews(context, pushData.rid, pushData.desc,
                        pushData.fromId, pushData.titleSn, pushData.content_position);
            }
        }

        // pushData is dereferenced here, so it must be non-null on this path.
        Intent intent = new Intent(context, PluginRouterActivity.class);
        intent.putExtra("source_type", 11);
        intent.putExtra("docid", pushData.rid);
        intent.putExtra("plugin_type",type);

        // The click is reported when the intent is built, not when the activity actually opens.
        reportPush(pushData);

        return intent;
    }

    private static void reportPush(PushData pushData) {
        // The report is sent both through the API request, which is dispatched right away, and
        // through YdReportHelper, and only when the push has meta.
        ReadDocReportApi reportApi = new ReadDocReportApi(null);
        if (pushData != null && pushData.meta != null) {
            reportApi.reportClickPushNotification(pushData.rid, pushData.meta, "clickPushDatiLive", null);
            reportApi.dispatch();
            YdReportHelper.reportClickPushNotification(0,
                    pushData.rid, "clickPushDatiLive", pushData.meta, null, null, TimeUtil.getCurrentTimeForLog());
        }
    }

    /**
     * The supplied Bundle must include "plugin_type" and "docid", or onCreate finishes without
     * launching anything.
     */
    public static Intent generateLaunchIntentWithBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PluginRouterActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
