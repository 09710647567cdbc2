/*
 * Sends a page report and then opens the home screen at a fixed channel group.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action;

import android.app.Activity;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.report.Report;

/**
 * go to home page when loading is finished .
 */
public class DiscoveryLoadingFinishHelper {

    public void launchHomePage(Activity activity) {
        // When the activity is missing or already finishing, neither the report nor the navigation
        // happens.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        reportLog();
        // The user channel for the group may be absent; its id then falls back to an empty string
        // passed to the home launch.
        Channel channel = GroupDataManager.getInstance().getUserChannel("-999",
                "g181");
        String id = (channel == null ? "" : channel.id);
        NavibarHomeActivity.launchToGroup(activity, "g181",
                id, true);
    }

    private void reportLog() {
        new Report.Builder(300)
                .page(5000)
                .channelId("NavibarHome")
                .submit();

    }
}
