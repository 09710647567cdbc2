/*
 * Opens live-stream cards in the RePlugin plugin "zhiboplug", and openDoc delegates to
 * launchPluginActivity. If the plugin is missing, a download dialog starts and the launch is
 * retried from its callback. Once the plugin is present, the doc is marked read and the plugin's
 * LiveDisplayActivity starts with the doc id and source type. reportOpenDoc sends event 2502 for
 * any card with a non-empty id.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.plugin.DownloadDialogMgr;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.Report;

public class ZhiboCardViewActionHelper<GenericCard extends Card> extends NewsBaseCardViewHelper<GenericCard> {


    public static ZhiboCardViewActionHelper createFrom(){
        return new ZhiboCardViewActionHelper();
    }

    public ZhiboCardViewActionHelper() {

    }

    public ZhiboCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    @Override
    public void openDoc(GenericCard card) {
        launchPluginActivity(card);
    }

    public void launchPluginActivity(GenericCard card) {
        // The download dialog needs an Activity, so a non-Activity context ends the call before
        // any install check.
        if (card == null || !(context instanceof Activity))
            return;
        // Starts the plugin download dialog; the launch waits until the download finishes.
        if (!RePlugin.isPluginInstalled("zhiboplug")) {
            DownloadDialogMgr.startLoadPlugin((Activity) context, "zhiboplug", new DownloadDialogMgr.FinishDownloadCallback() {
                @Override
                public void onFinish(boolean needStartActiivty) {
                    // The retry runs only when the callback asks for it and the plugin is now
                    // installed. The repeated call passes the install check and continues to the
                    // launch. onDownloadFinish does nothing.
                    if (needStartActiivty && RePlugin.isPluginInstalled("zhiboplug")) {
                        launchPluginActivity(card);
                    }
                }

                @Override
                public void onDownloadFinish(boolean finish) {

                }
            });
            // Without this return the launch below would run against a plugin that is not
            // installed; here the launch happens only from the callback.
            return;
        }
        String docId = card.id;
        // An empty doc id stops here, so the doc is neither marked read nor launched.
        if (TextUtils.isEmpty(docId))
            return;

        // A sticky card marks its stickied doc id as read, while the docid extra below still
        // carries card.id.
        if (card != null && card.isSticky()) {
            GlobalDataCache.getInstance().addToReadedDocList(card.getStickiedDocId(), null);
        } else {
            GlobalDataCache.getInstance().addToReadedDocList(card.id, null);
        }


        Intent intent = new Intent();
        // Set because the context may not be an Activity when RePlugin starts the plugin activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Source type falls back to 0 when no refreshData was supplied.
        intent.putExtra("source_type", refreshData != null ? refreshData.sourceType : 0);
        intent.putExtra("docid", docId);
        intent.setClassName("com.wellatro.news.zhiboplug", "com.wellatro.news.zhiboplug.activity.live.LiveDisplayActivity");
        RePlugin.startActivity(context, intent, "zhiboplug", "com.wellatro.news.zhiboplug.activity.live.LiveDisplayActivity");

    }

    @Override
    public void reportOpenDoc(GenericCard card) {
        // Mirrors the launch guard: an empty doc id sends no report.
        String docId = card.id;
        if (TextUtils.isEmpty(docId))
            return;

        Report.Builder builder = new Report.Builder(2502)
                .card(1050)
                .page(17)
                .docId(docId);

        builder.submit();
    }

}
